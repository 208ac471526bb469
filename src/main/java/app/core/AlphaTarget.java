package app.core;

/** Something whose opacity follows a scroll position. */
public interface AlphaTarget {

    float getAlpha();

    void setAlpha(float alpha);
}
