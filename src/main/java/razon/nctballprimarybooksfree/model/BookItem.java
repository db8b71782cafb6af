/*
 * Holds one book as strings. There are no setters, so values arrive only through the by-name
 * filling the class comment describes.
 */
package razon.nctballprimarybooksfree.model;

/**
 * One book of the "Books" list. The database fills the fields by name through the no-arg
 * constructor; id is a decimal number, cls one of the Constants class ids.
 */
public class BookItem {

    private String id;
    private String cls;
    private String url;
    private String fileName;
    /**
     * The size is text ready to show, such as "202 MB", not a count of bytes.
     */
    private String size;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSize() {
        return size;
    }
}
