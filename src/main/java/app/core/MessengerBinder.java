package app.core;

import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Parcelable implementation for the {@link Messenger} and the message transmission.
 * 
 */
public class MessengerBinder 
  implements ParcelableType 
{
  /**
   * Parcelable creator.
   */
	public static final Parcelable.Creator<MessengerBinder> CREATOR = new ParcelCreator3();
	/**
	 * Messenger value.
	 */
	private Messenger messenger;
	/**
	 * Service value.
	 */
	private ServiceInterface service;
	
	/**
	 * Constructor with the internal inbound binder.
	 * @param binder the internal inbound binder. 
	 */
	public MessengerBinder(IBinder binder)
	{
	  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      this.messenger = new Messenger(binder);
	  else
	  {
	    IInterface iface = null;
	    if(binder != null)
	    {
	      // the interface descriptor is decoded from a shifted string
	      short key = (short) (KeySeed.nextValue() ^ 0xffff94d2);
	      int[] codePoints = new int["".length()];
	      CodePointReader reader = new CodePointReader("");
	      int count = 0;
	      while (reader.hasNext())
	      {
	        int codePoint = reader.next();
	        CharShifter shifter = CharShifter.of(codePoint);
	        codePoints[count] = shifter.fromOrdinal(key + key + count + shifter.toOrdinal(codePoint));
	        count++;
	      }
	      iface = binder.queryLocalInterface(new String(codePoints, 0, count));
        if (iface instanceof ServiceInterface)
          this.service = (ServiceInterface) iface;
        else
          this.service = new ServiceProxy(binder);
	    }
	    else
	      this.service = null;
	  }
	}
	
	/**
	 * Returns the binder of whichever channel is in use.
	 * @return the binder of the messenger, or else of the service.
	 */
	private IBinder getBinder()
	{
	  if(messenger != null)
	    return messenger.getBinder();
	  else
	    return service.asBinder();
	}
	
	/**
	 * Send an message
	 * @param msg the message to send.
	 * @throws RemoteException
	 */
	public final void send(Message msg) throws RemoteException
	{
	  if(messenger != null)
      this.messenger.send(msg);
	  else
	    this.service.deliver(msg);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public boolean equals(Object obj)
	{
	  if(obj == null)
	    return false;
	  try
    {
      return this.getBinder().equals(((MessengerBinder)obj).getBinder());
    }
    catch(ClassCastException e)
    {
      return false;
    }
	}
	
	@Override
	public int hashCode()
	{
	  return this.getBinder().hashCode();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
	  if(messenger != null)
      dest.writeStrongBinder(this.messenger.getBinder());
	  else
	    dest.writeStrongBinder(this.service.asBinder());
	}
}
