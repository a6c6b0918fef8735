/*
 * Stand-in for the Baidu AppX ad server, mounted at /appx/ by StubServer: the resource version
 * with its three icon files, one ad (title, link, image) with its image file, all made from what
 * it was started with. It keeps the flag (IsGI) the SDK sends once the server asked for it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class AdService implements HttpHandler {
    private final String resourceVersion, title, link;
    private final Map<String, byte[]> files = new HashMap<>();
    /** The IsGI flag the SDK sent with its last request, null before it sends one. */
    public volatile String flag;

    /** title null: the server has no ad. */
    public AdService(String resourceVersion, String title, String link) throws IOException {
        this.resourceVersion = resourceVersion;
        this.title = title;
        this.link = link;
        files.put("downIcon.png", png(24, 24, 0x2e7d32));
        files.put("closeIcon.png", png(24, 24, 0xc62828));
        files.put("cornerIcon.png", png(24, 24, 0x1565c0));
        if (title != null) files.put("ad.png", png(320, 50, 0xff8f00));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = StubServer.params(ex);
        if (params.containsKey("IsGI")) flag = params.get("IsGI");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/appx/files/";
        String path = ex.getRequestURI().getPath().substring("/appx/".length());
        String answer;
        if (path.equals("resource")) {
            answer = "{\"resourceVersion\":\"" + resourceVersion + "\",\"downIcon\":\"" + base + "downIcon.png\","
                    + "\"closeIcon\":\"" + base + "closeIcon.png\",\"cornerIcon\":\"" + base + "cornerIcon.png\","
                    + "\"IsGI\":\"true\"}";
        } else if (path.equals("ad")) {
            answer = title == null ? "{}" : "{\"ad\":{\"title\":\"" + title + "\",\"link\":\"" + link + "\","
                    + "\"image\":\"" + base + "ad.png\"}}";
        } else {
            byte[] file = path.startsWith("files/") ? files.get(path.substring("files/".length())) : null;
            StubServer.reply(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
            return;
        }
        StubServer.reply(ex, "application/json", answer);
    }

    /** A real PNG of one colour. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
