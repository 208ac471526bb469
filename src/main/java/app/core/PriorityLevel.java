package app.core;

/**
 * A type-safe container for a priority level.
 */
public class PriorityLevel extends DerInteger {

  public static final int LEVEL_THREE = 3;
  public static final int LEVEL_TWO = 2;
  public static final int LEVEL_ONE = 1;

  public static final int LEVEL_SIX = 6;
  public static final int LEVEL_FIVE = 5;

  public static final int LEVEL_ZERO = 0;

  /**
   * The constructor.
   *
   * @param value The value.
   */
  public PriorityLevel(final int value) {
    super(value);
  }

  /**
   * The constructor.
   *
   * @param value The value.
   */
  public PriorityLevel(final DerInteger value) {
    super(value.toBigInteger().intValue());
  }
}
