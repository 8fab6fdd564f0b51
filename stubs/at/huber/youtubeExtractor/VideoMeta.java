// Stand-in for the YouTubeExtractor library's video metadata; YouTube can't be had here.
package at.huber.youtubeExtractor;

public class VideoMeta {

    private final String title;

    /** The title is the video's URL, as nothing is fetched. */
    VideoMeta(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
