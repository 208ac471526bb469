/*
 * Contract for holding FileAcceptFilter items that can be added, removed, read as a list or
 * replaced as a whole.
 */
package app.core;

import java.util.List;

public interface ItemHolder2 {

    boolean tryAdd(FileAcceptFilter selectMediaItem);

    void remove(FileAcceptFilter obj);

    List<FileAcceptFilter> getItems();

    void setItems(List<FileAcceptFilter> list);
}
