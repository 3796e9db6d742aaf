/*
 * A single factory method builds a HalcWrap from a program identifier string.
 */
package runtime.halccom;

import runtime.exception.HalcExcep;

/**
 * 模拟EJB的实现
 *
 */
public interface EJBinterface{
    public HalcWrap CreateCorbaObject(String ProgID)
            throws HalcExcep;
}
