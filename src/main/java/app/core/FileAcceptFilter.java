/*
 * A single type that can serve as both a FileFilter and a FilenameFilter, so one object fits
 * either File.listFiles overload.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * Implements both FileFilter and FilenameFilter.
 */
public interface FileAcceptFilter extends FileFilter, FilenameFilter
{
  @Override
  boolean accept(File file);
  @Override
  boolean accept(File dir, String name);
}
