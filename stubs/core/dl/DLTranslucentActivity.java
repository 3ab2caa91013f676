/*
 * Stand-in for the plug-in host's base activity, as it is when the plug-in runs on its own: the
 * activity is its own "that", and back finishes it unless setBackFinish(false) was called.
 */
package core.dl;

import android.app.Activity;

public class DLTranslucentActivity extends Activity {
    protected Activity that = this;
    private boolean backFinish = true;

    public void setBackFinish(boolean backFinish) {
        this.backFinish = backFinish;
    }

    @Override
    public void onBackPressed() {
        if (backFinish) {
            super.onBackPressed();
        }
    }
}
