/*
 * Declares one constant array of attribute resource ids grouped under the name RecyclerView.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static final int[] RecyclerView = { 16842948, 16842987, 16842993, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969319, 2130969688, 2130969765, 2130969786 };
}
