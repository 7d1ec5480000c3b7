// Stand-in for the ad service: ad services can't be had here, so this gives one test ad per
// placement, an image and a link. The image is the backend stand-in's ad picture ("ad1.png" for the
// splash, "ad2.png" elsewhere) under the system property "api.base_url", or the URL that
// "ad.<placement>.image" gives; the link is "ad.<placement>.link" or a placeholder page. With no
// image URL there is no ad.
package stub.ad;

public final class AdSource {

    /** One ad: its id (the image URL), the image to show and the page it leads to. */
    public static final class Ad {
        public final String id;
        public final String imageUrl;
        public final String link;

        Ad(String imageUrl, String link) {
            this.id = imageUrl;
            this.imageUrl = imageUrl;
            this.link = link;
        }
    }

    private AdSource() {
    }

    /** The ad for the placement ("splash", "purse", ...), or null when there is none. */
    public static Ad fetch(String placement) {
        String base = System.getProperty("api.base_url", "");
        String standIn = base.isEmpty() ? ""
                : base + "/index.php?r=upload/view&u_id=3&filename=" + ("splash".equals(placement) ? "ad1.png" : "ad2.png");
        String image = System.getProperty("ad." + placement + ".image", standIn);
        if (image.isEmpty()) return null;
        return new Ad(image, System.getProperty("ad." + placement + ".link", "https://shop.example/ad/" + placement));
    }
}
