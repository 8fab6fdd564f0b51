// Stand-in for the NoAdapter library's TypeFactory, which no registry here serves.
package vn.tiki.noadapter2;

public interface TypeFactory {
    /** The view type that ViewHolderFactory gets for this item. */
    int typeOf(Object item);
}
