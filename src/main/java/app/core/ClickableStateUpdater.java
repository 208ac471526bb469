/*
 * Runnable that enables or disables one toolbar button inside a view. run scans
 * ToolbarViews.buttonsById for the entry whose value is the given ToolbarButton, looks up that id
 * under the stored view, and returns without change if no entry or view is found. Icon buttons
 * also get a colour filter, one colour when enabled and another when disabled. Tab and menu
 * buttons only change their clickable flag.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cyterex.barclaysnow.R;

import java.util.Iterator;
import java.util.Map;

public final class ClickableStateUpdater implements Runnable{
    /**
     * Matched by reference against the map values, so the first entry met that holds this constant
     * decides which view id is used.
     */
    public final ToolbarButton state;
    public final View view;
    public final boolean enabled;
    public final Context context;

    public ClickableStateUpdater( ToolbarButton state, final View view, final boolean enabled,
                                  final Context context ){
        this.state = state;
        this.view = view;
        this.enabled = enabled;
        this.context = context;
    }

    @Override
    public void run(){
        // look up the view registered for this button
        Iterator<Map.Entry<Integer, ToolbarButton>> iterator =
                ToolbarViews.buttonsById.entrySet().iterator();
        // Stays null when the map has no entry for the button or when findViewById finds nothing
        // under view.
        View target;
        while( true ){
            if( !iterator.hasNext() ){
                target = null;
                break;
            }
            Map.Entry<Integer, ToolbarButton> entry = iterator.next();
            Integer key = entry.getKey();
            // A reference comparison works here because the switch below shows ToolbarButton is an
            // enum, so each constant is a single instance.
            if( entry.getValue() == state ){
                target = view.findViewById( key );
                break;
            }
        }

        // A missing view is not treated as an error; the update is simply skipped.
        if( target == null ){
            return;
        }

        switch( state ){
            case NAVIGATION_DRAWER:
            case SECURITY_CHECK:
            case BACK:
            case FORWARD:
            case REFRESH:
            case HOME:
            case ACCOUNT_SUMMARY:
            case LINK_ME:
            case NOTIFICATIONS:
            case MY_ACCOUNT_MESSAGES:
            case SEARCH_RESULTS:
            case DROP_DOWN:
            case CLOSE:
                // These buttons are cast to ImageView, so the view registered for each of them
                // must be an ImageView or the cast throws ClassCastException.
                if( enabled ){
                    ((ImageView) target).setColorFilter( ContextCompat.getColor(
                            context, R.color.button_press ) );
                    target.setClickable( true );
                }
                else{
                    ((ImageView) target).setColorFilter( ContextCompat.getColor(
                            context, R.color.alert_sub_info ) );
                    target.setClickable( false );
                }
                break;
            // Tabs only toggle clickability; their look is left as it is.
            case TAB_HOME:
            case TAB_ACCOUNTS:
            case TAB_PAYMENTS:
            case TAB_TRANSFERS:
            case TAB_CARDS:
            case TAB_OFFERS:
            case TAB_MORE:
                if( enabled ){
                    target.setClickable( true );
                }
                else{
                    target.setClickable( false );
                }
                break;
            case SETTINGS:
            case HELP:
            case CONTACT_US:
            case LOGOUT:
            case PROFILE:
            case MESSAGES:
            case STATEMENTS:
            case ALERTS:
            case DOCUMENTS:
            case FEEDBACK:
            case ABOUT:
            case LEGAL:
                if( enabled ){
                    target.setClickable( true );
                }
                else{
                    target.setClickable( false );
                }
                break;
            // Any other button constant leaves the view untouched.
            default:
                break;
        }
    }
}
