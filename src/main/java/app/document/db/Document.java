/*
 * Holds one row of the Document table; id stays 0 from the constructor until a read copies it in
 * or an insert assigns one.
 */
package app.document.db;

import java.util.Date;

public class Document {

    public int id;

    public String name;

    public String folder;

    public int pageCount;

    public Date creationDate;

    public Document(String name, String folder, Date creationDate, int pageCount) {
        this.name = name;
        this.folder = folder;
        this.pageCount = pageCount;
        this.creationDate = creationDate;
    }
}
