/*
 * Lists the memories read from the database, each row showing its name (or the memory_unnamed text
 * when the name is empty) and its date. A long press opens an action dialog with three choices.
 * Look shows the memory in a dialog through showMemoryDialog, and edit opens MemoryFragment for it
 * under the "MEMORY" key. Delete asks for confirmation before removing the memory from the
 * database, the map and the list. Map markers come from the caller, keyed by memory ID.
 */
package com.lorvilio.allaboutus.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.Memory;
import com.lorvilio.allaboutus.ui.fragment.memories.MemoryFragment;
import com.google.android.gms.maps.model.Marker;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.RDACustomDialog;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.ui.adapters.GeneralListAdapter;

import java.util.HashMap;

public class MemoriesListViewAdapter extends GeneralListAdapter<Memory> {


    /**
     * Holds the caller's map itself rather than a copy; it is read only when a deleted memory's
     * marker has to come off the map.
     */
    private HashMap<Integer, Marker> markersHashMap;


    public MemoriesListViewAdapter(Activity activity, HashMap<Integer, Marker> markersHashMap) {
        // The memories are read from the database once, here, and handed to the base adapter as
        // its list.
        super(activity, Memory.getAllFromDatabase(activity), R.layout.row_listview_memories);

        this.markersHashMap = markersHashMap;
    }


    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are found once per new row and cached in the tag; recycled rows reuse them.
        if(row == null) {
            row = super.getView(position, row, parent);

            holder = new ViewHolder();

            holder.nameTextView = (RDATextView)row.findViewById(R.id.row_listview_memories_textview_name);
            holder.dateTextView = (RDATextView)row.findViewById(R.id.row_listview_memories_textview_date);

            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        final Memory memory = getItem(position);

        // An empty name shows the memory_unnamed text; both branches set the text so a recycled
        // row never keeps an older name.
        if(RDAStringHelpers.isEmpty(memory.getName())) {
            holder.nameTextView.setText(R.string.memory_unnamed);
        } else {
            holder.nameTextView.setText(memory.getName());
        }
        // The date is cleared explicitly in the MemoryFragment.EMPTY_DATE case, because a recycled
        // row would otherwise keep the previous memory's date.
        if(memory.getMiliseconds() != MemoryFragment.EMPTY_DATE)
            holder.dateTextView.setText(RDADateHelpers.formatDate(memory.getMiliseconds(), "dd/MM/yyyy"));
        else
            holder.dateTextView.setText("");

        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new action dialog is built on each long press and widened to the full screen
                // width, with its height fitted to content; returning true below consumes the long
                // press.
                final RDACustomDialog memoryActionDialog = new RDACustomDialog(activity, R.layout.dialog_memory_action);
                memoryActionDialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

                View lookTextView = memoryActionDialog.findViewById(R.id.app_dialog_textview_look);
                lookTextView.setOnClickListener(new View.OnClickListener() {
                     @Override
                    public void onClick(View v) {
                         // Each choice first dismisses the action dialog, so only the follow-up
                         // screen or dialog stays open.
                         memoryActionDialog.dismiss();
                         showMemoryDialog(activity, memory);
                    }
                });

                View editTextView = memoryActionDialog.findViewById(R.id.app_dialog_textview_edit);
                editTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        memoryActionDialog.dismiss();
                        new MemoryFragment().open(activity, "MEMORY", memory);
                    }
                });

                View deleteTextView = memoryActionDialog.findViewById(R.id.app_dialog_textview_delete);
                deleteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        memoryActionDialog.dismiss();
                        showDeleteMemoryDialog(memory);
                    }
                });

                memoryActionDialog.show();

                return true;
            }
        });

        return row;
    }



    /**
     * Static so callers can show a memory without an adapter instance. The date view is filled
     * only when the milliseconds differ from MemoryFragment.EMPTY_DATE; otherwise it keeps its
     * layout text.
     */
    public static void showMemoryDialog(Activity activity, Memory memory) {
        RDACustomDialog memoryDialog = new RDACustomDialog(activity, R.layout.dialog_memory);
        memoryDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );

        RDATextView nameTextView = (RDATextView) memoryDialog.findViewById(R.id.dialog_memory_name);
        // The name is set as stored, without the memory_unnamed fallback used in the list rows.
        nameTextView.setText(memory.getName());
        if(memory.getMiliseconds() != MemoryFragment.EMPTY_DATE) {
            RDATextView dateTextView = (RDATextView) memoryDialog.findViewById(R.id.dialog_memory_date);
            dateTextView.setText(RDADateHelpers.formatDate(memory.getMiliseconds(), "dd/MM/yyyy"));
        }

        RDATextView memoryTextView = (RDATextView) memoryDialog.findViewById(R.id.dialog_memory_text);
        memoryTextView.setText(memory.getText());

        memoryDialog.show();
    }

    /**
     * Asks for confirmation before deleting. On yes, the memory is removed from the database and
     * its marker is taken off the map. The same object then leaves the adapter's list before the
     * rows are redrawn. Every button press ends with the dialog dismissed.
     */
    private void showDeleteMemoryDialog(final Memory memory) {
        AppDialog appDialog = new AppDialog(activity);

        appDialog.setButtonListener(new ButtonClickListener() {
            @Override
            public void onClick(AppDialog appDialog, ButtonType buttonType) {
                switch (buttonType) {
                    case POSITIVE:
                        memory.deleteFromDatabase(activity);
                        // markersHashMap must hold an entry for this memory's ID, since the lookup
                        // result is used directly.
                        markersHashMap.get(memory.getID()).remove();
                        list.remove(memory);
                        notifyDataSetChanged();

                    case NEGATIVE:
                        appDialog.dismiss();
                        break;
                }

                appDialog.dismiss();


            }
        });

        appDialog.setTitle(R.string.warn);
        appDialog.setBody(R.string.memories_dialog_delete_memory_message);
        appDialog.setPositiveButton(R.string.yes);
        appDialog.setNegativeButton(R.string.no);

        // Touches outside leave the dialog open, so it waits for a button.
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
    }


    /**
     * Static since it needs nothing from the adapter; it only caches the row's two text views.
     */
    private static class ViewHolder {
        RDATextView nameTextView;
        RDATextView dateTextView;
    }
}
