/*
 * Keeps a snapshot tree of FileNode objects under one root and reports changes on disk to
 * registered CacheListener instances. refresh() rebuilds the snapshot from disk without firing any
 * callbacks. walk() compares the stored children of each node with a fresh, filtered and sorted
 * listing. It does this as a merge of two sorted sequences and fires callbacks for entries that
 * appear, change or disappear, then stores the new children. Both sequences must be ordered by the
 * same comparator, which is fixed at construction, for the merge to pair entries correctly.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DirectoryWalker implements Serializable {
    private final Comparator<File> comparator;
    private final FileFilter filter;
    private final List<CacheListener> listeners;
    private final FileNode root;

    public DirectoryWalker(File file) {
        this(file, (FileFilter) null);
    }

    public DirectoryWalker(File file, FileFilter fileFilter) {
        this(file, fileFilter, (SortOrder) null);
    }

    public DirectoryWalker(File file, FileFilter fileFilter, SortOrder sortOrder) {
        this(new FileNode(file), fileFilter, sortOrder);
    }

    public DirectoryWalker(FileNode fileNode, FileFilter fileFilter, SortOrder sortOrder) {
        // Copy-on-write lets listeners be added or removed while a walk is iterating over them,
        // without a ConcurrentModificationException.
        this.listeners = new CopyOnWriteArrayList();
        if (fileNode == null) {
            throw new IllegalArgumentException(StringDecoder.decodeMasked("", (short) (SeedKeys.nextInt() ^ 22410)));
        }
        if (fileNode.getFile() == null) {
            throw new IllegalArgumentException(StringDecoder.decodeInterleaved("", (short) (SeedKeys.nextInt() ^ 468), (short) (SeedKeys.nextInt() ^ 26395)));
        }
        this.root = fileNode;
        this.filter = fileFilter;
        // A null SortOrder means SYSTEM, and any value other than SYSTEM or INSENSITIVE falls
        // through to SENSITIVE.
        if (sortOrder == null || sortOrder.equals(SortOrder.SYSTEM)) {
            this.comparator = FileComparators.SYSTEM;
        } else if (sortOrder.equals(SortOrder.INSENSITIVE)) {
            this.comparator = FileComparators.INSENSITIVE;
        } else {
            this.comparator = FileComparators.SENSITIVE;
        }
    }

    public DirectoryWalker(String str) {
        this(new File(str));
    }

    public DirectoryWalker(String str, FileFilter fileFilter) {
        this(new File(str), fileFilter);
    }

    public DirectoryWalker(String str, FileFilter fileFilter, SortOrder sortOrder) {
        this(new File(str), fileFilter, sortOrder);
    }

    /**
     * Fires for a node that no longer exists on disk. It calls onFileRead for a directory and
     * onFileCreated for a file, based on the node's stored state.
     */
    private void fireLeave(FileNode fileNode) {
        for (CacheListener cacheListener : this.listeners) {
            if (fileNode.isDirectory()) {
                cacheListener.onFileRead(fileNode.getFile());
            } else {
                cacheListener.onFileCreated(fileNode.getFile());
            }
        }
    }

    private void fireModified(FileNode fileNode, File file) {
        // Listeners hear of the entry only when refresh(file) returns true. isDirectory is read
        // after that refresh has run.
        if (fileNode.refresh(file)) {
            for (CacheListener cacheListener : this.listeners) {
                if (fileNode.isDirectory()) {
                    cacheListener.onFileClosed(file);
                } else {
                    cacheListener.onFileDeleted(file);
                }
            }
        }
    }

    /**
     * Fires for a newly created node and then its whole subtree, parent before children.
     * Directories get onFileRenamed and files get onFileWritten.
     */
    private void fireVisit(FileNode fileNode) {
        for (CacheListener cacheListener : this.listeners) {
            if (fileNode.isDirectory()) {
                cacheListener.onFileRenamed(fileNode.getFile());
            } else {
                cacheListener.onFileWritten(fileNode.getFile());
            }
        }
        for (FileNode fileNode2 : fileNode.getChildren()) {
            fireVisit(fileNode2);
        }
    }

    /**
     * Merges the previous children, assumed sorted by this.comparator, with the current sorted
     * listing. Old [a, c] against new [a, b, d] gives this: a matches and recurses; b sorts before
     * c, so it is created and visited; c has no match, so it is left; d is left over and created.
     * The node's children become [a, b, d].
     */
    private void matchChildren(FileNode fileNode, FileNode[] fileNodeArr, File[] fileArr) {
        FileNode[] fileNodeArr2 = fileArr.length > 0 ? new FileNode[fileArr.length] : FileNode.EMPTY_ARRAY;
        int i2 = 0;
        for (FileNode fileNode2 : fileNodeArr) {
            while (true) {
                if (i2 < fileArr.length) {
                    // Any file that sorts before the current old node cannot match it or any later
                    // one, so it is new.
                    if (this.comparator.compare(fileNode2.getFile(), fileArr[i2]) <= 0) {
                        break;
                    }
                    fileNodeArr2[i2] = createNode(fileNode, fileArr[i2]);
                    fireVisit(fileNodeArr2[i2]);
                    i2++;
                } else {
                    break;
                }
            }
            if (i2 < fileArr.length && 0 == this.comparator.compare(fileNode2.getFile(), fileArr[i2])) {
                fireModified(fileNode2, fileArr[i2]);
                // A matched entry keeps its existing node, so its children are compared in turn
                // against a fresh listing.
                matchChildren(fileNode2, fileNode2.getChildren(), listSorted(fileArr[i2]));
                fileNodeArr2[i2] = fileNode2;
                i2++;
            } else {
                // A vanished node's descendants are compared against an empty listing first, so
                // every child fires its leave event before the parent does.
                matchChildren(fileNode2, fileNode2.getChildren(), EmptyFiles.EMPTY_FILE_ARRAY);
                fireLeave(fileNode2);
            }
        }
        // Files left after the last old node sort after all of them, so each one is new.
        while (i2 < fileArr.length) {
            fileNodeArr2[i2] = createNode(fileNode, fileArr[i2]);
            fireVisit(fileNodeArr2[i2]);
            i2++;
        }
        // Vanished nodes are not copied into the new array, which is sized to the current listing,
        // so they drop out of the tree.
        fileNode.setChildren(fileNodeArr2);
    }

    /**
     * Builds a node and its entire subtree from disk recursively, without firing callbacks. The
     * caller decides whether to announce it.
     */
    private FileNode createNode(FileNode fileNode, File file) {
        FileNode child = fileNode.newChildInstance(file);
        child.refresh(file);
        File[] listSorted = listSorted(file);
        FileNode[] fileNodeArr = listSorted.length > 0 ? new FileNode[listSorted.length] : FileNode.EMPTY_ARRAY;
        for (int i = 0; i < listSorted.length; i++) {
            fileNodeArr[i] = createNode(child, listSorted[i]);
        }
        child.setChildren(fileNodeArr);
        return child;
    }

    public void dispose() throws Exception {
    }

    public FileFilter getFilter() {
        return this.filter;
    }

    public Iterable<CacheListener> getListeners() {
        return this.listeners;
    }

    public File getRootFile() {
        return this.root.getFile();
    }

    private File[] listSorted(File file) {
        // A non-directory, or a listing that returns null, is treated as having no children.
        File[] listFiles = file.isDirectory() ? this.filter == null ? file.listFiles() : file.listFiles(this.filter) : null;
        if (listFiles == null) {
            listFiles = EmptyFiles.EMPTY_FILE_ARRAY;
        }
        Comparator<File> comparator = this.comparator;
        if (comparator != null && listFiles.length > 1) {
            Arrays.sort(listFiles, comparator);
        }
        return listFiles;
    }

    /**
     * Takes a baseline snapshot silently. Changes that happen before a later walk() are measured
     * against this tree.
     */
    public void refresh() throws Exception {
        this.root.refresh(this.root.getFile());
        File[] listSorted = listSorted(this.root.getFile());
        FileNode[] fileNodeArr = listSorted.length > 0 ? new FileNode[listSorted.length] : FileNode.EMPTY_ARRAY;
        for (int i = 0; i < listSorted.length; i++) {
            fileNodeArr[i] = createNode(this.root, listSorted[i]);
        }
        this.root.setChildren(fileNodeArr);
    }

    public void removeListener(CacheListener cacheListener) {
        if (cacheListener != null) {
            // addListener allows duplicates, so removal repeats until every copy of the listener
            // is gone.
            while (this.listeners.remove(cacheListener)) {
            }
        }
    }

    @Override
    public String toString() {
        // The string holds the class name and the quoted root path, then the filter when one is
        // set, then the listener count.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(StringDecoder.decodeSimple("", (short) (KeyProvider.nextInt() ^ 2071)));
        sb.append(getRootFile().getPath());
        sb.append('\'');
        if (this.filter != null) {
            short nextInt = (short) (KeyProvider.nextInt() ^ 31527);
            short nextInt2 = (short) (KeyProvider.nextInt() ^ 22498);
            // decode the obfuscated literal code point by code point
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.of(codePoint);
                iArr[i] = decoder.fromValue(decoder.toValue(codePoint) - (nextInt + i) + nextInt2);
                i++;
            }
            sb.append(new String(iArr, 0, i));
            sb.append(this.filter.toString());
        }
        sb.append(StringDecoder.decodeMixed("", (short) (KeySourceD.nextInt() ^ (-26255)), (short) (KeySourceD.nextInt() ^ (-8734))));
        sb.append(this.listeners.size());
        short key = (short) (KeySourceD.nextInt() ^ (-11874));
        int[] iArr2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.nextCodePoint();
            CharDecoder decoder2 = CharDecoder.of(codePoint2);
            iArr2[i2] = decoder2.fromValue(key + i2 + decoder2.toValue(codePoint2));
            i2++;
        }
        sb.append(new String(iArr2, 0, i2));
        return sb.toString();
    }

    /**
     * Wraps a pass in onEntryRemoved and onEntryAdded calls to every listener. If the root has
     * vanished but was recorded as existing, all stored children are reported as gone. If it
     * neither exists nor was recorded, nothing is compared.
     */
    public void walk() {
        for (CacheListener cacheListener : this.listeners) {
            cacheListener.onEntryRemoved(this);
        }
        if (this.root.getFile().exists()) {
            FileNode fileNode = this.root;
            matchChildren(fileNode, fileNode.getChildren(), listSorted(this.root.getFile()));
        } else if (this.root.isExists()) {
            FileNode fileNode2 = this.root;
            matchChildren(fileNode2, fileNode2.getChildren(), EmptyFiles.EMPTY_FILE_ARRAY);
        }
        for (CacheListener cacheListener2 : this.listeners) {
            cacheListener2.onEntryAdded(this);
        }
    }

    public void addListener(CacheListener cacheListener) {
        if (cacheListener != null) {
            this.listeners.add(cacheListener);
        }
    }
}
