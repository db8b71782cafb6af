/*
 * Immutable pair, set once in the constructor: the label a list row shows and the id used to pick
 * that class's books.
 */
package razon.nctballprimarybooksfree.model;

/**
 * One class of the class menu: its shown name and the id matched against BookItem's cls.
 */
public class ClassItem {

    private final String name;
    private final String clsIdentifier;

    public ClassItem(String name, String clsIdentifier) {
        this.name = name;
        this.clsIdentifier = clsIdentifier;
    }

    public String getName() {
        return name;
    }

    public String getClsIdentifier() {
        return clsIdentifier;
    }
}
