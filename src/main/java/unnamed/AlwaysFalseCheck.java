/*
 * Action handler that declines every action by always returning false.
 */
package unnamed;

import android.content.Context;

public class AlwaysFalseCheck extends JsonActionHandler {

    @Override
    public boolean handleAction(Context context, String actionName) {
        return false;
    }
}
