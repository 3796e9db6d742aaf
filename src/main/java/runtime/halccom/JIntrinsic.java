/*
 * Both accessors return HalcWrap objects, so they are used like any wrapped object.
 */
package runtime.halccom;

/**
 * 模拟JScript中的内部对象的接口，该接口提供内部prototype和constructor两个内部对象.
 *
 */

public interface JIntrinsic {
    public HalcWrap getPrototype();
    public HalcWrap getConstructor();
}
