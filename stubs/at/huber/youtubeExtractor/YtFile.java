// Stand-in for the YouTubeExtractor library's stream file; YouTube can't be had here.
package at.huber.youtubeExtractor;

public class YtFile {

    private final String url;

    /**
     * No Format here, unlike the library's YtFile.
     */
    YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
