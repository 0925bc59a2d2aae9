/*
 * Holds a parsed result: a duration and a list of FormatsBean entries, each with a source URL, a
 * URL, a size, a note and a file path. Equality and hashing compare field values.
 */
package free.video.downloader.converter.music.data;

import java.util.List;
import java.util.Objects;

public class ParseInfoBean {

    public float duration = 0f;

    public List<FormatsBean> formats;

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || ParseInfoBean.class != object.getClass()) return false;
        ParseInfoBean that = (ParseInfoBean) object;
        // Float.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        return Float.compare(that.duration, duration) == 0 &&

                Objects.equals(formats, that.formats);

    }

    @Override
    public int hashCode() {
        return Objects.hash(duration,formats);
    }

    @Override
    public String toString() {
        // Only formats is printed; duration is left out.
        return "ParseInfoBean{" +
                ", formats=" + formats +
                '}';
    }

    public static class FormatsBean {
        public String fromUrl;
        public String url;
        /**
         * The 0L default is replaced by whatever the constructor receives, which may be null;
         * Objects handles null in equals and hashCode.
         */
        public Long filesize = 0L;
        public String format_note;
        public String filePath;

        public FormatsBean(String fromUrl, String url, Long filesize, String format_note, String filePath) {
            this.fromUrl = fromUrl;
            this.url = url;
            this.filesize = filesize;
            this.format_note = format_note;
            this.filePath = filePath;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || FormatsBean.class != object.getClass()) return false;
            FormatsBean that = (FormatsBean) object;
            // fromUrl and filePath are ignored, so entries with the same url, filesize and
            // format_note are equal even with different paths; hashCode uses the same three
            // fields.
            return  Objects.equals(url, that.url) &&
                    Objects.equals(filesize, that.filesize) &&
                    Objects.equals(format_note, that.format_note);
        }

        @Override
        public int hashCode() {
            return Objects.hash( url, filesize, format_note);
        }

        @Override
        public String toString() {
            return "FormatsBean{" +

                    ", filesize=" + filesize +
                    ", format_note='" + format_note + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
