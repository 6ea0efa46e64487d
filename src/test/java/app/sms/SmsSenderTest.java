/*
 * Exercises SmsSender against Robolectric's SmsManager and activity shadows: direct and multipart
 * sends, which need the SEND_SMS permission, and the email, share and SMS-app intents it starts.
 */
package app.sms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmsSenderTest {
  private final Application app = ApplicationProvider.getApplicationContext();
  private final SmsSender sender = new SmsSender(app);
  private final ShadowSmsManager sms = shadowOf(app.getSystemService(SmsManager.class));

  @Test
  public void sendsOnlyWithPermissionAndOneSentIntentPerPart() {
    // Without SEND_SMS granted, neither call sends anything, so the shadow records no params.
    sender.sendSms("help", "555");
    sender.sendMultipartSms("help", "555");
    assertNull(sms.getLastSentTextMessageParams());
    assertNull(sms.getLastSentMultipartTextMessageParams());

    shadowOf(app).grantPermissions("android.permission.SEND_SMS");
    // Once the permission is granted, the same call reaches SmsManager with the number as
    // destination and the message as text.
    sender.sendSms("help", "555");
    assertEquals("555", sms.getLastSentTextMessageParams().getDestinationAddress());
    assertEquals("help", sms.getLastSentTextMessageParams().getText());
    // divideMessage needs a set subscription under Robolectric
    ReflectionHelpers.setField(app.getSystemService(SmsManager.class), "mSubId", 1);
    // 400 characters exceed one 160-character GSM segment, so the text has to be split into
    // several parts.
    String text = "x".repeat(400);
    sender.sendMultipartSms(text, "555");
    ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
    assertTrue(sent.getParts().size() > 1);
    // Joining the parts gives back the original text, so the split loses nothing.
    assertEquals(text, String.join("", sent.getParts()));
    // One sent PendingIntent per part, so each part can report its own result.
    assertEquals(sent.getParts().size(), sent.getSentIntents().size());
  }

  @Test
  public void emailAndShareOpenChoosersWithTheMessage() {
    // A set-up activity lets its shadow record the chooser intent that each call starts.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    sender.sendEmail(activity, "at home");
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The chooser carries the actual intent in EXTRA_INTENT.
    Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    // mailto: with no address leaves the recipient empty, with the message in EXTRA_TEXT.
    assertEquals("mailto:", email.getDataString());
    assertEquals("at home", email.getStringExtra(Intent.EXTRA_TEXT));

    sender.shareText(activity, "at work", "text/plain");
    chooser = shadowOf(activity).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals("text/plain", share.getType());
    assertEquals("at work", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void smsIntentCarriesBodyAndStartsFromNonActivityContext() {
    // Called on the application context, which is not an activity; the started intent still
    // carries smsto: as data and the message in the sms_body extra.
    sender.sendSmsIntent("at home", "vnd.android-dir/mms-sms", false);
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals("smsto:", intent.getDataString());
    assertEquals("at home", intent.getStringExtra("sms_body"));
  }
}
