package app.document.db;

public class Tag {

    public int id;

    public String name;


    // This attribute is not in database
    public boolean selected;
    /**
     * Like selected, archived has no column in the Tag table.
     */
    public boolean archived;

    public Tag(String tag) {
        this.name = tag;
        this.selected = false;
        this.archived = false;
    }
}
