/*
 * Robolectric tests of the contact and SMS shortcuts, driven the way a user would through
 * DockTestBase helpers. Contacts written by ContactAdder land in a ContactsProvider registered
 * under the contacts authority. Sent messages are captured by Robolectric's ShadowSmsManager. The
 * tests check toasts, provider rows, the chosen recipient text, the counter text and what was
 * sent.
 */
package com.selreVo.shortCuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import standin.ContactsProvider;

public class ContactsAndSmsTest extends DockTestBase {
	private DockOverlay dock;
	/**
	 * Records the last single-part and multipart sends of the default SmsManager.
	 */
	private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

	@Before
	public void openDock() {
		// Robolectric has no SMS service; SmsManager.divideMessage only asks it for the subscription.
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] { ISms.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) false
						: method.getReturnType() == int.class ? (Object) 0 : null));
		// Both records are cleared so each test's assertNull checks see only its own sends.
		sms.clearLastSentTextMessageParams();
		sms.clearLastSentMultipartTextMessageParams();
		// Registered before the dock starts so ContactAdder's batch and the Phone queries reach
		// this provider.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		dock = startDockWith(R.drawable.ic_contacto_presapp, R.drawable.ic_sms_presapp);
	}

	/**
	 * phoneType is a spinner position that ContactAdder maps through PHONE_TYPES: 0 mobile, 1
	 * home, 2 work.
	 */
	private void addContact(String name, String phone, int phoneType) {
		tapIcon(dock, R.drawable.ic_contacto_presapp);
		type(dock, R.id.name, name);
		type(dock, R.id.phone, phone);
		((Spinner) dock.findViewById(R.id.phoneType)).setSelection(phoneType);
		click(dock, R.id.okImage);
	}

	private void pickFromList(int position) {
		ListView list = (ListView) dock.findViewById(R.id.mList);
		// The child view, its position and an id equal to the position are passed as a real tap
		// would pass them.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	private String recipient() {
		return ((TextView) dock.findViewById(R.id.titleA)).getText().toString();
	}

	@Test
	public void anAddedContactIsOfferedAndGetsTheSms() throws InterruptedException {
		// With one account present, the contact is added to it instead of failing with the
		// no-account toast.
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
		// Only the first add's toast is checked; each add ends back on the icon grid, as the next
		// assertion shows.
		addContact("Ana", "5551234", 0);
		assertEquals("Contact added", toast());
		addContact("Bob", "5550001", 1);
		addContact("Bob", "5550002", 2);
		assertTrue(dock.findViewById(R.id.gridview).isShown());
		// Three phone rows, one per added contact, since each had a number.
		assertEquals(3, app.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null).getCount());

		tapIcon(dock, R.drawable.ic_sms_presapp);
		AutoCompleteTextView to = (AutoCompleteTextView) dock.findViewById(R.id.titleA);
		// Before typing, the adapter offers 2 entries for the 3 stored numbers.
		assertEquals(2, to.getAdapter().getCount());
		to.setText("An");
		// Filtering runs off the main thread, so await keeps idling the looper until one entry
		// remains.
		await(() -> to.getAdapter().getCount() == 1);
		to.showDropDown();
		idle();
		to.setListSelection(0);
		to.performCompletion();
		idle();
		// "Mobile" comes from phone type position 0 used for Ana.
		assertEquals("Ana Mobile 5551234", recipient());
		type(dock, R.id.mainText, "See you at five");
		click(dock, R.id.okImage);
		// A 15-character text fits one message, so it goes as a single-part send.
		assertEquals("5551234", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("See you at five", sms.getLastSentTextMessageParams().getText());

		tapIcon(dock, R.drawable.ic_sms_presapp);
		click(dock, R.id.tittleImage);
		// The first pick at position 1 leads to a list of 2 entries; picking position 1 there
		// yields Bob's second number, added with type position 2, "Work".
		pickFromList(1);
		assertEquals(2, ((ListView) dock.findViewById(R.id.mList)).getCount());
		pickFromList(1);
		assertEquals("Bob Work 5550002", recipient());
		type(dock, R.id.mainText, "Hi Bob");
		click(dock, R.id.okImage);
		assertEquals("5550002", sms.getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void aBlankFormOrNoAccountAddsNothing() {
		tapIcon(dock, R.drawable.ic_contacto_presapp);
		click(dock, R.id.okImage);
		assertEquals("Fill in at least one field", toast());
		type(dock, R.id.name, "Ana");
		type(dock, R.id.phone, "5551234");
		click(dock, R.id.okImage);
		assertEquals("There is no account to add the contact to", toast());
		assertEquals(0, app.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null).getCount());
	}

	/**
	 * Walks the SMS counter, an empty message, an invalid number, and single-part versus multipart
	 * sends.
	 */
	@Test
	public void aTypedNumberTheMessageAndTheCounterFollowTheRules() {
		tapIcon(dock, R.drawable.ic_sms_presapp);
		TextView counter = (TextView) dock.findViewById(R.id.bottomText);
		// The counter starts at 0 messages with 160 characters left.
		assertEquals("Messages: 0 Characters left: 160", counter.getText().toString());
		type(dock, R.id.titleA, "+5491155550000");
		click(dock, R.id.okImage);
		assertEquals("Write something first", toast());
		// Refused with a toast, so nothing is recorded as sent.
		assertNull(sms.getLastSentTextMessageParams());

		// Replacing the NUL chars of a 170-char array gives 170 'a' characters.
		String longText = new String(new char[170]).replace('\0', 'a');
		type(dock, R.id.mainText, longText);
		// Over 160 characters the counter shows 2 messages; the expected 150 equals 2 × 160 − 170.
		assertEquals("Messages: 2 Characters left: 150", counter.getText().toString());
		type(dock, R.id.titleA, "12ab");
		click(dock, R.id.okImage);
		// "12ab" is neither a picked contact nor a valid number, so nothing is sent.
		assertEquals("Pick a contact or type a valid number", toast());
		assertNull(sms.getLastSentMultipartTextMessageParams());

		type(dock, R.id.titleA, "+5491155550000");
		click(dock, R.id.okImage);
		assertEquals("+5491155550000", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		// The multipart parts joined back give the full text, and no single-part send happened.
		assertEquals(longText, String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
		assertNull(sms.getLastSentTextMessageParams());

		tapIcon(dock, R.drawable.ic_sms_presapp);
		type(dock, R.id.titleA, "5551234");
		type(dock, R.id.mainText, "short");
		click(dock, R.id.okImage);
		assertEquals("5551234", sms.getLastSentTextMessageParams().getDestinationAddress());

		// Letters outside the GSM alphabet go as UCS-2, 70 to a message.
		String cyrillic = new String(new char[100]).replace('\0', '\u0436');
		tapIcon(dock, R.drawable.ic_sms_presapp);
		type(dock, R.id.titleA, "5551234");
		type(dock, R.id.mainText, cyrillic);
		click(dock, R.id.okImage);
		// 100 such characters exceed the 70 allowed in one message, so they go multipart and join
		// back unchanged.
		assertEquals(cyrillic, String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
	}
}
