/*
 * Read-only view of a page: its title, index and source attributes.
 */
package app.core;

public interface PageInfo{
    public String getTitle();
    public int getPageIndex();
    public Attributes getPageSource();
}
