/*
 * Contact form action for the dock. The constructor registers Back handling and fills the form:
 * the spinners get the platform's labels for the phone and e-mail types, the text fields get
 * hints, and OK and cancel are wired to onClick. OK trims and checks the three fields, takes the
 * first account from ContactUtils, and writes the contact in one batch through the contacts
 * provider. It then toasts and reports onComplete. Cancel and Back report onCancel to the
 * listener.
 */
package com.selreVo.shortCuts.actions.contact;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.actions.Action;
import com.selreVo.shortCuts.actions.ActionListener;
import com.selreVo.shortCuts.utils.ContactUtils;
import com.selreVo.shortCuts.views.forms.ContactForm;

import java.util.ArrayList;

/**
 * Adds a contact, with a phone and an e-mail of the chosen types, to the first account.
 */
public class ContactAdder extends Action implements View.OnKeyListener {
	private static final String TAG = "ContactAdder";
	/**
	 * Spinner position n maps to PHONE_TYPES[n] (or EMAIL_TYPES[n]) because the labels are built
	 * from the same arrays in the same order. For example, phone position 2 is TYPE_WORK, so
	 * reordering an array changes labels and stored types together.
	 */
	private static final int[] PHONE_TYPES = { Phone.TYPE_MOBILE, Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_OTHER };
	private static final int[] EMAIL_TYPES = { Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_OTHER };
	ContactForm form;
	ActionListener listener;
	Context context;

	public ContactAdder(ContactForm form, ActionListener listener, Context context) {
		this.form = form;
		this.listener = listener;
		this.context = context;
		// The form itself gets the key listener so Back presses reach onKey.
		form.setOnKeyListener(this);
		customiceTextView();
	}

	@Override
	protected void customiceTextView() {
		ArrayList<String> phoneLabels = new ArrayList<String>();
		for (int type : PHONE_TYPES) {
			// getTypeLabelResource gives the platform's localized label for each type constant,
			// such as the label for TYPE_MOBILE.
			phoneLabels.add(context.getString(Phone.getTypeLabelResource(type)));
		}
		ArrayList<String> emailLabels = new ArrayList<String>();
		for (int type : EMAIL_TYPES) {
			emailLabels.add(context.getString(Email.getTypeLabelResource(type)));
		}
		setLabels(form.getPhoneType(), phoneLabels);
		setLabels(form.getEmailType(), emailLabels);
		form.getName().setHint(R.string.contactName);
		form.getPhone().setHint(R.string.contactPhone);
		form.getEmail().setHint(R.string.contactEmail);
		form.getOkImage().setOnClickListener(this);
		form.getCancelImage().setOnClickListener(this);
		form.getContainer().requestFocus();
	}

	private void setLabels(Spinner spinner, ArrayList<String> labels) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, labels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	@Override
	public View getView() {
		return form;
	}

	@Override
	public void onClick(View v) {
		// OK and cancel share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.okImage:
			addContact();
			break;
		case R.id.cancelImage:
			listener.onCancel(this);
			break;
		default:
			break;
		}
	}

	private void addContact() {
		String name = form.getName().getText().toString().trim();
		String phone = form.getPhone().getText().toString().trim();
		String email = form.getEmail().getText().toString().trim();
		// Rejected only when all three fields are blank after trimming. A contact with just a
		// phone still gets a name row with an empty display name.
		if (name.length() == 0 && phone.length() == 0 && email.length() == 0) {
			Toast.makeText(context, R.string.allBlank, Toast.LENGTH_SHORT).show();
			return;
		}
		Account[] accounts = ContactUtils.getAccounts(context);
		// A null result gets a toast and the form stays open; otherwise the contact goes to
		// accounts[0].
		if (accounts == null) {
			Toast.makeText(context, R.string.noAccount, Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Operation 0 inserts the raw contact. Every later row uses
		// withValueBackReference(RAW_CONTACT_ID, 0) to take the id that operation 0 produces
		// within the same batch, so it must stay first in the list.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, accounts[0].type)
				.withValue(RawContacts.ACCOUNT_NAME, accounts[0].name).build());
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, name).build());
		// Phone and e-mail rows are added only when their field is non-empty, each with the type
		// chosen in its spinner.
		if (phone.length() > 0) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, phone)
					.withValue(Phone.TYPE, PHONE_TYPES[form.getPhoneType().getSelectedItemPosition()]).build());
		}
		if (email.length() > 0) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
					.withValue(Email.ADDRESS, email)
					.withValue(Email.TYPE, EMAIL_TYPES[form.getEmailType().getSelectedItemPosition()]).build());
		}
		// applyBatch can throw RemoteException or OperationApplicationException. Either way the
		// form stays open with its text and a failure toast is shown.
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			Log.e(TAG, "Contact not added", e);
			Toast.makeText(context, R.string.contactCreationFailure, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only after the batch has been applied.
		Toast.makeText(context, R.string.contactAdded, Toast.LENGTH_SHORT).show();
		listener.onComplete(this);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Reacting only to ACTION_UP gives one onCancel per Back press; returning false leaves the
		// event to other handlers.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(TAG, "KEYCODE_BACK");
			listener.onCancel(this);
		}
		return false;
	}
}
