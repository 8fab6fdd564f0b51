// Stand-in for the Mezzanine annotation processor's output, which is not run here: reads the
// home page HTML that ships as the class-path resource /homepage.html.
package com.anthonycr.mezzanine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MezzanineGenerator {

    private MezzanineGenerator() {
    }

    public static class HomePageReader {
        /** The text of /homepage.html, read as UTF-8. */
        public String provideHtml() {
            // Read from the class path on each call; Mezzanine embeds the text at build time.
            try (InputStream in = MezzanineGenerator.class.getResourceAsStream("/homepage.html")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read /homepage.html", e);
            }
        }
    }
}
