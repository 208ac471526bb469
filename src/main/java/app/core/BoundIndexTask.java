package app.core;

/**
 * Runnable that passes the stored index on to the dialog's handler
 */
public class BoundIndexTask implements Runnable {
	public final ForgotPasswordDialog viewHolder;
	public final int pos;
	
	public BoundIndexTask(final ForgotPasswordDialog viewHolder, final int position) {
		super();
		this.viewHolder = viewHolder;
		this.pos = position;
	}
	
	@Override
	public void run() {
		ForgotPasswordDialog.getHandler(viewHolder).handle(pos);
	}
}
