// Stand-in for the sectioned-recyclerview library (its published build targets the pre-AndroidX
// support RecyclerView): the position of an item inside its section.
package com.afollestad.sectionedrecyclerview;

public class ItemCoord {
    private final int section;
    private final int relativePos;

    ItemCoord(int section, int relativePos) {
        this.section = section;
        this.relativePos = relativePos;
    }

    public int section() {
        return section;
    }

    public int relativePos() {
        return relativePos;
    }
}
