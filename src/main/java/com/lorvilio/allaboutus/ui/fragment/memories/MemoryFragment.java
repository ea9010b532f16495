/*
 * Edits one Memory in one of two modes. An existing memory arrives in the fragment arguments under
 * "MEMORY"; a new one is built from a latitude and longitude passed there instead.
 * onActivityCreated binds the views, then getDataAndAdjustScreen picks the mode, fills the fields,
 * sets the header and button text, and wires the save button to insert or update. The date is set
 * separately by a date picker that writes into the same memory object. After saving, a full-screen
 * advert may open, then a confirmation dialog sends the user back.
 */
package com.lorvilio.allaboutus.ui.fragment.memories;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.constants.SettingsForEnablesConstants;
import com.lorvilio.allaboutus.models.Memory;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.dalrivo.rdaadvertslibrary.FullScreenAdvert;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.objects.views.fontables.edittexts.RDAEdittext;

import java.util.Calendar;

public class MemoryFragment extends AbstractFragment
{

    // ATTRIBUTES
    public static final long EMPTY_DATE = -1990;
    /**
     * Assigned only in getDataAndAdjustScreen and then changed in place by the save and date
     * listeners, so both work on the same object.
     */
    private Memory          memory;
    private RDAEdittext     nameEdittext, textEdittext;
    private RDATextView     dateTextView;
    private RDAButton       saveUpdateButton;
    /**
     * Created with the fragment and reused for every pick, so the picker reopens on the last
     * chosen day. Only year, month and day are overwritten, so the stored milliseconds keep the
     * time of day captured when the fragment was created.
     */
    private Calendar        calendar = Calendar.getInstance();

    // ==========================================================================================================
    // LIFE CYCLE
    // ==========================================================================================================

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);

        // initViews has to run first because getDataAndAdjustScreen and setClickables use the view
        // fields it assigns.
        initViews();
        getDataAndAdjustScreen();
        setClickables();

    }

    private void initViews()
    {
        saveUpdateButton = (RDAButton) getViewById(R.id.memory_button_save_update);
        nameEdittext = (RDAEdittext) getViewById(R.id.memory_edittext_name);
        dateTextView = (RDATextView) getViewById(R.id.memory_textview_date);
        textEdittext = (RDAEdittext) getViewById(R.id.memory_edittext_text);
    }

    private void setClickables()
    {
        dateTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDatePickerDialog();
            }
        });
    }

    private void getDataAndAdjustScreen()
    {
        // getArguments() must return a bundle, and the presence of the "MEMORY" key alone selects
        // update mode over create mode.
        if (getArguments().containsKey("MEMORY"))
        {
            memory = (Memory) getFragmentData("MEMORY");

            nameEdittext.setText(memory.getName());
            textEdittext.setText(memory.getText());
            // EMPTY_DATE marks a memory with no chosen date, so the label is left as it is instead
            // of formatting that marker as a real time.
            if (memory.getMiliseconds() != MemoryFragment.EMPTY_DATE)
                dateTextView.setText(RDADateHelpers.formatDate(memory.getMiliseconds(), "dd/MM/yyyy"));
            resetHeaderTitle(R.string.memory_adjust_memory);
            saveUpdateButton.setText(R.string.memory_update);

            saveUpdateButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Name and text are trimmed when saving; the date is not read here because the
                    // picker listener has already stored it on memory.
                    memory.setName(nameEdittext.getText().toString().trim());
                    memory.setText(textEdittext.getText().toString().trim());
                    memory.updateToDatabase(getActivity());
                    showSuccesfullDialog(2);
                }
            });
        }
        else
        {
            // A new memory starts with the EMPTY_DATE marker, so saving without opening the picker
            // stores that marker. The coordinates are cast to Double, so the arguments must hold
            // Double values under "LONGITUDE" and "LATITUDE".
            memory = new Memory();
            memory.setLongitude((Double) getFragmentData("LONGITUDE"));
            memory.setLatitude((Double) getFragmentData("LATITUDE"));
            memory.setMiliseconds(MemoryFragment.EMPTY_DATE);
            resetHeaderTitle(R.string.memory_new_memory);
            saveUpdateButton.setText(R.string.memory_save);

            saveUpdateButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    memory.setName(nameEdittext.getText().toString().trim());
                    memory.setText(textEdittext.getText().toString().trim());
                    memory.saveToDatabase(getActivity());
                    // The 1 here and the 2 in the update branch only choose the dialog body in
                    // showSuccesfullDialog.
                    showSuccesfullDialog(1);
                }
            });
        }
    }

    private void showDatePickerDialog()
    {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
        {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored without
                // adjustment; picking the third month gives monthOfYear 2.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                memory.setMiliseconds(calendar.getTimeInMillis());
                dateTextView.setText(RDADateHelpers.formatDate(memory.getMiliseconds(), "dd/MM/yyyy"));
            }

        };

        // The dialog opens on the calendar's current fields: today before any pick, and the last
        // picked day after one.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(R.string.important_date_date_picker_title);
        datePickerDialog.show();
    }

    private void showSuccesfullDialog(final int type)
    {
        // When adverts are enabled, the full-screen advert is opened before the dialog is built.
        if (SettingsForEnablesConstants.showAdverts(getActivity()))
            FullScreenAdvert.openFullScreenAdvert();

        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.setButtonListener(new ButtonClickListener()
        {

            @Override
            public void onClick(AppDialog appDialog, ButtonType buttonType)
            {
                appDialog.dismiss();
                switch (buttonType)
                {
                    // Only the positive button leaves the screen, returning to the previous one
                    // after the save.
                    case POSITIVE:
                        appDialog.dismiss();
                        getActivity().onBackPressed();
                        break;
                }
            }
        });

        appDialog.setTitle(R.string.info);

        // Any value other than 1 shows the update message, so 2 is never checked explicitly.
        if (type == 1)
            appDialog.setBody(R.string.memory_dialog_save_message);
        else
            appDialog.setBody(R.string.memory_dialog_update_message);

        appDialog.setPositiveButton(R.string.ok);
        appDialog.show();
    }

    // ==========================================================================================================
    // OTHER METHODS
    // ==========================================================================================================

    @Override
    protected int setLayout()
    {
        return R.layout.fragment_memory;
    }

}
