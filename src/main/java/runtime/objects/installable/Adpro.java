/*
 * One advertisement entry: image URL, link target, alt text and the impressions string that serves
 * as its selection weight.
 */
package runtime.objects.installable;

class Adpro {
    public String adurl;
    public String adhome;
    public String text;
    public String impressions;

    public  Adpro(String adurl,
                  String adhome,
                  String text,
                  String impressions) {

        this.adurl = adurl;
        this.adhome = adhome;
        this.text = text;
        this.impressions = impressions;

    }
    /*
     * copy the Adpro
     */
    public void copy(Adpro apro){
        // Copies the four references, so AdRotatorFile can reuse one scratch record while parsing.
        this.adurl = apro.adurl;
        this.adhome = apro.adhome;
        this.text = apro.text;
        this.impressions = apro.impressions;
    }
}
