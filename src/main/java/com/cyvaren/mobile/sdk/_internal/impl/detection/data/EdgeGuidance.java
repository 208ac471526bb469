/*
 * Holds a found flag for each side of a detected shape, read by the EdgeType's array index.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection.data;

public class EdgeGuidance
{

  public enum EdgeType
  {
    LEFT(0), TOP(1), RIGHT(2), BOTTOM(3);

    private final int index;

    EdgeType(int index)
    {
      this.index = index;
    }

    public int index()
    {
      return index;
    }
  }

  /**
   * Needs at least four entries, because EdgeType indices run from 0 to 3.
   */
  private final boolean[] edgeFlags;

  public EdgeGuidance(boolean[] edgeFlags)
  {
    this.edgeFlags = edgeFlags;
  }

  public boolean isEdgeFound(EdgeType edgeType)
  {
    return edgeFlags[edgeType.index()];
  }
}
