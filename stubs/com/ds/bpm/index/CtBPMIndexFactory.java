// Stand-in of the host.
package com.ds.bpm.index;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CtBPMIndexFactory {
    private static final CtBPMIndexFactory INSTANCE = new CtBPMIndexFactory();
    private final List<ActivityHistoryIndex> indexes = new ArrayList<>();

    public static CtBPMIndexFactory getInstance() {
        return INSTANCE;
    }

    public List<ActivityHistoryIndex> getIndexes() {
        return indexes;
    }

    public void addIndex(ActivityHistoryIndex index) {
        indexes.add(index);
    }

    public void deleteIndex(ActivityHistoryIndex index) {
        indexes.removeIf(i -> Objects.equals(i.getSource(), index.getSource()) && Objects.equals(i.getFormId(), index.getFormId()));
    }
}
