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

    public Tag(String name) {
        this.name = name;
        this.selected = false;
        this.archived = false;
    }
}
