package servlet.http;

/** what a session of the program's own HTTP engine has beside HttpSession */
public interface ExtraSession {
}
