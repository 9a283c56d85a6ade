/*
 * Composes and sends an SMS from the shared text-input view: the title field holds the recipient,
 * the main text holds the message, and the bottom text shows a live message and character count.
 * The recipient is kept in numberData. It is set by picking a contact, either from the
 * autocomplete dropdown or from the list opened by the title image, or it is built in checkOk from
 * a typed valid phone number. Any edit of the recipient field clears numberData through
 * numberWatcher, so each selection path calls setText before assigning numberData. The back key
 * first closes an open list and only then cancels the action.
 */
package com.selreVo.shortCuts.actions.sms;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.actions.Action;
import com.selreVo.shortCuts.actions.ActionListener;
import com.selreVo.shortCuts.utils.ContactUtils;
import com.selreVo.shortCuts.utils.SMSHelper;
import com.selreVo.shortCuts.utils.dataTypes.NumberData;
import com.selreVo.shortCuts.views.textInput.TextInputView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class SmsSender extends Action implements AdapterView.OnItemClickListener, View.OnKeyListener{
	private static final String TAG = "SmsSender";
	TextInputView tiv;
	ActionListener listener;
	Context context;
	AutoCompleteTextView autoCompletetextView;
	String name;
	/**
	 * Numbers of the last chosen contact; the click handler in showList uses its own captured
	 * list.
	 */
	ArrayList<NumberData> numbers;
	/**
	 * The chosen recipient; null means none is chosen, and checkOk then refuses to send.
	 */
	NumberData numberData;
	ListView mList;
	TextView bottomText;
	
	private final TextWatcher numberWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        };

        // Also fires on programmatic setText, which is why selections assign numberData after
        // setting the text.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	numberData = null;
        };

        public void afterTextChanged(Editable s) {
        }
    };
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
	    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	    }
	
	    public void onTextChanged(CharSequence s, int start, int before,int count) {
	    	String msgsString = context.getString(R.string.msgs);
	    	String charRestString = context.getString(R.string.charrest);
	    	// 160 characters per message; a full message does not start a new one
	    	int msgs = (s.length() - 1) / 160;
	    	int rest = s.length() - (msgs * 160);
	    	rest = 160 - rest;
	    	bottomText.setText(msgsString + " " + (msgs + 1) + " " + charRestString + " " + rest);
	    }
	    
	    public void afterTextChanged(Editable s) { 	
	    }
	};
	public SmsSender(TextInputView tiv, ActionListener l, Context context) {
		this.tiv = tiv;
		tiv.setOnKeyListener(this);
		listener = l;
		this.context = context;
		customiceTextView();
	}

	Collection<String> getContacts() {
		// The TreeSet keeps names sorted and free of duplicates; each one is logged before
		// returning.
		TreeSet<String> ts = ContactUtils.getContactsNames(context);
		for (Iterator<String> iterator = ts.iterator(); iterator.hasNext();) {
			String contact = iterator.next();
			Log.d(TAG,"Name: "+contact);
		}
		
		return ts;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelImage:
			listener.onCancel(this);
			break;
		case R.id.okImage:
			// Sends only when checkOk finds both a message and a recipient; otherwise checkOk has
			// already shown a toast.
			if (checkOk()) {
				SMSHelper.sendSMS(tiv.getMainText().getText().toString(),numberData);
				listener.onComplete(this);
			}
			break;
		case R.id.tittleImage:
			// The title image toggles the contacts list open or closed.
			ArrayList<String> contacts = new ArrayList<String>(getContacts());
			showContactsList(contacts);
			mList.requestFocus();
		default:
			break;
		}
	}

	private boolean checkOk() {
		if (tiv.getMainText().getText().toString().length() == 0) {
			Toast.makeText(context, R.string.textEmpty, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		// A typed valid number replaces any earlier contact pick and is labelled with the
		// userPhone string.
		if (SMSHelper.isValidPhoneNumber(autoCompletetextView.getText()
				.toString())) {
			// user phone number
			numberData = new NumberData(autoCompletetextView.getText()
					.toString(), context.getString(R.string.userPhone));

		}
		if (numberData == null) {
			Toast.makeText(context, R.string.phoneEmpty, Toast.LENGTH_SHORT)
					.show();
		} else {
			return true;
		}
		return false;
	}


	@Override
	protected void customiceTextView() {
		// Contact names are loaded once here, and the dropdown works on this copy.
		List<String> cs = new ArrayList<String>(getContacts());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line, cs);
		autoCompletetextView = tiv.getTitleA();
		autoCompletetextView.setAdapter(adapter);
		autoCompletetextView.setOnItemClickListener(this);
		bottomText = tiv.getBottomText();
		tiv.getBottomText().setVisibility(View.VISIBLE);
		// The initial counter reads 0 messages and 160 left, while the watcher shows 1 message
		// after the first edit.
		tiv.getBottomText().setText(getBottomText());
		tiv.getCancelImage().setOnClickListener(this);
		tiv.getCancelImage().setImageResource(R.drawable.boton_cancel_sms);
		tiv.getOkImage().setOnClickListener(this);
		tiv.getOkImage().setImageResource(R.drawable.boton_ok_sms);

		tiv.getTittleImage().setImageResource(R.drawable.ic_sms);
		tiv.getTittleImage().setOnClickListener(this);

		tiv.getTitleA().setHint(R.string.phoneNumber);
		tiv.getTitleA().addTextChangedListener(numberWatcher);

		tiv.getMainText().setHint(R.string.smsMsg);
		tiv.getMainText().addTextChangedListener(mTextEditorWatcher);

		mList = tiv.getMList();
		tiv.getContainer().requestFocus();
	}

	private String getBottomText() {
		return context.getString(R.string.msgs) + " 0 "
				+ context.getString(R.string.charrest) + " 160";
	}

	@Override
	public View getView() {
		return tiv;
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		String value = (String) adapterView.getItemAtPosition(i);
		name = value;
		numbers = ContactUtils.getContactNumbers(context, name);
		// A contact with exactly one number is filled in and chosen at once; any other count, zero
		// included, opens the number list instead.
		if (numbers.size() == 1) {
			autoCompletetextView.setText(name + " " + numbers.get(0).toString());
			numberData = numbers.get(0);
		} else {
			showList(numbers, value);
		}
	}


	private void showList(final ArrayList<NumberData> nums, final String s) {
		String[] ar = new String[nums.size()];
		int i = 0;
		for (NumberData nd : nums) {
			ar[i] = nd.toString();
			i++;
		}
		// Rows are the NumberData strings in the same order as nums, so pos indexes nums directly.
		mList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ar));
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				autoCompletetextView.setText(s+" "+nums.get(pos).toString());
				numberData = nums.get(pos);
			}
		});
		listener.getBigger();
		tiv.getContainer().setBackgroundResource(R.drawable.fondo_comun_largo);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.BELOW, R.id.cancelImage);
		mList.setLayoutParams(p);

		mList.setVisibility(View.VISIBLE);
		mList.requestFocus();
	}

	private void showContactsList(ArrayList<String> names) {
		// Acts as a toggle: any visible list, contacts or numbers, is hidden and the view is
		// shrunk back.
		if (mList.getVisibility() == View.VISIBLE) {
			mList.setVisibility(View.GONE);
			listener.getSmaller();
			tiv.getContainer().setBackgroundResource(R.drawable.fondo_comun);
		} else {
			mList.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, names));
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int pos,long arg3) {
					String text = ((TextView) v).getText().toString();
					autoCompletetextView.setText(text);
					// Unlike the dropdown path, this always opens the number list, even for a
					// single number.
					numbers = ContactUtils.getContactNumbers(context, text);
					showList(numbers, text);
				}
			});

			listener.getBigger();
			tiv.getContainer().setBackgroundResource(R.drawable.fondo_comun_largo);

			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.BELOW, R.id.cancelImage);
			mList.setLayoutParams(p);

			mList.setVisibility(View.VISIBLE);
			mList.requestFocus();
		}
	}

	/**
	 * Repeats the hiding steps of the first branch of showContactsList.
	 */
	private void listOut() {
		mList.setVisibility(View.GONE);
		listener.getSmaller();
		tiv.getContainer().setBackgroundResource(R.drawable.fondo_comun);
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				Log.d(TAG, "KEYCODE_MENU");
				break;
			case KeyEvent.KEYCODE_HOME:
				Log.d(TAG, "KEYCODE_HOME");
				break;
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "KEYCODE_BACK");
				// Back closes an open list first; a second back then cancels the action.
				if(mList.getVisibility() == View.VISIBLE){
					listOut();
				}else{
					listener.onCancel(this);
				}
				break;
			}
		}
		// Returns false so key events are never consumed here.
		return false;
	}
}
