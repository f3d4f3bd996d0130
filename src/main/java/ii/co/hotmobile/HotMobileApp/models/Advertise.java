/*
 * Carries an advertisement's image, url and exteranalUrl strings, each set once in the constructor
 * and exposed only through getters.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class Advertise {


    private String image;
    private String url;
    private String exteranalUrl;

    public Advertise(String image, String url, String exteranalUrl) {
        this.image = image;
        this.url = url;
        this.exteranalUrl = exteranalUrl;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getExteranalUrl() {
        return exteranalUrl;
    }
}
