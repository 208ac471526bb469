/*
 * Gives each clone its own new CopyableBuffer built from the original's, instead of the shared
 * buffer reference left by super.clone.
 */
package app.core;

public class CloneableWrapper extends AbstractWrapper implements Cloneable {

   public CloneableWrapper() {
        super(new CopyableBuffer());
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        final AbstractWrapper w= (CloneableWrapper) super.clone();
        w.buffer = new CopyableBuffer((CopyableBuffer)this.buffer);
        return w;
    }
}
