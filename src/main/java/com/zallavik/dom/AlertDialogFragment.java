/*
 * Builds an OK/Cancel dialog whose title is a string resource id, and calls back into the hosting
 * MainHomeActivity. It must be created through newInstance, because onCreateDialog reads the title
 * from the arguments bundle that newInstance sets.
 */
package com.zallavik.dom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks the question given by its title with OK and Cancel, and hands the answer to the
 * MainHomeActivity that shows it.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Keeping the id in the arguments lets the framework restore it when it re-creates the
     * fragment.
     */
    public static AlertDialogFragment newInstance(int title) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // Because of the cast, a host activity other than MainHomeActivity throws
                    // ClassCastException when a button is pressed.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((MainHomeActivity) getActivity()).doPositiveClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((MainHomeActivity) getActivity()).doNegativeClick();
                    }
                })
                .create();
    }
}
