/*
 * Holds a rotator file header: the redirect page, then width, height and border as strings, where
 * a width or height of "0" makes AdRotator omit that attribute.
 */
package runtime.objects.installable;

class Adinfo {
    public String redir;
    public String numwidth;
    public String numheight;
    public String numborder;

    public Adinfo(String redir,
                  String width,
                  String height,
                  String border) {

        this.redir = redir;
        this.numwidth = width;
        this.numheight = height;
        this.numborder = border;

    }
}
