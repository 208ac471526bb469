/*
 * Runnable that reads a string from the Message's data Bundle, using a key built by a CharTable
 * shift loop. It shows that string through the owning SessionController's MainActivity, then calls
 * onMessageHandled on that activity.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import com.cyterex.android.apps.colleagueapp.MainActivity;

public class ResponseHandler3 implements Runnable {
   public final Message message;
   public final SessionController owner;

   public ResponseHandler3(SessionController controller, Message message) {
      this.owner = controller;
      this.message = message;
   }

   @Override
   public void run() {
      MainActivity activity = SessionController.getActivity(owner);
      Bundle data = message.getData();
      short shift = (short) (KeyProvider2.key() ^ 0xfffff360);
      short offset = (short) (KeyProvider2.key() ^ 0xffffe621);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         chars[count] = table.codePointAt(shift + count + table.indexOf(codePoint) - offset);
         count++;
      }
      activity.showAlert(data.getString(new String(chars, 0, count)));
      // Runs after showAlert returns, so the activity is told the message is handled only after
      // the alert call.
      SessionController.getActivity(owner).onMessageHandled();
   }
}
