/*
 * Sends messages through the platform in two ways. sendSms and sendMultipartSms send directly
 * through SmsManager, and only when SEND_SMS is granted. sendEmail, sendSmsIntent and shareText
 * start activities through intents, so the user finishes the send. The context given to the
 * constructor serves the SMS paths and sendSmsIntent, while sendEmail and shareText use the
 * context passed to them.
 */
package app.sms;

import kotlin.collections.IntIterator;

import kotlin.jvm.internal.Intrinsics;

import app.res.StringIds;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class SmsSender
{
   private final Context context;

   public SmsSender(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   private final boolean hasSendSmsPermission() {
      boolean granted;
      // Without the permission, both SMS send methods return silently without sending.
      if(this.context.checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
         granted = true;
      } else {
         granted = false;
      }

      return granted;
   }

   /**
    * Splits the message into carrier-sized parts and sends them as one multipart SMS. The loop
    * runs once per part, so a message divided into 3 parts gives 3 passes, and an empty part list
    * gives none.
    */
   public final void sendMultipartSms(String message, String phoneNumber) {
      if(this.hasSendSmsPermission()) {
         // This intent is only the template for the pending intents built in the loop; this method
         // does not start it.
         Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
         SmsManager smsManager = this.context.getSystemService(SmsManager.class);
         ArrayList parts = smsManager.divideMessage(message);
         int partCount = parts.size();
         ArrayList sentIntents = new ArrayList();
         Iterator iterator = RangesKt.until(0, partCount).iterator();

         // on Android 12+ one sent intent is collected per message part
         while(iterator.hasNext()) {
            ((IntIterator)iterator).nextInt();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
               // Android 12+ requires an explicit mutability flag. The same request code and
               // intent each pass give matching pending intents.
               PendingIntent sentIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
               sentIntents.add(sentIntent);
            } else {
               PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
         }

         // phoneNumber is the destination, and the null service centre address means the default
         // one is used.
         smsManager.sendMultipartTextMessage(phoneNumber, null, parts, sentIntents, null);
      }
   }

   /**
    * Sends the whole message as a single SMS without splitting it, with no sent or delivery
    * callbacks; longer text goes through sendMultipartSms.
    */
   public final void sendSms(String message, String phoneNumber) {
      if(this.hasSendSmsPermission()) {
         this.context.getSystemService(SmsManager.class).sendTextMessage(phoneNumber, null, message, null, null);
      }
   }

   public final void sendEmail(Context context, String message) {
      Intrinsics.checkNotNullParameter(context, "context");
      // A bare "mailto:" carries no address, so the user chooses the recipient in the mail app;
      // the subject is fixed and the chooser title comes from a string resource.
      Intent intent = new Intent(Intent.ACTION_SENDTO);
      intent.setData(Uri.parse("mailto:"));
      intent.putExtra(Intent.EXTRA_TEXT, message);
      intent.putExtra(Intent.EXTRA_SUBJECT, "Emergency Message");
      String chooserTitle = context.getResources().getString(StringIds.text_missed_call_event_title);
      context.startActivity(Intent.createChooser(intent, chooserTitle));
   }

   /**
    * Opens a messaging app from the stored context with the body prefilled and no recipient, so
    * the user picks the number and sends.
    */
   public final void sendSmsIntent(String message, String mimeType, boolean useAppPhone) {
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
      // FLAG_ACTIVITY_NEW_TASK is needed when the stored context is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("sms_body", message);
      this.context.startActivity(intent);
   }

   public final void shareText(Context context, String text, String mimeType) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(Intent.EXTRA_TEXT, text);
      intent.putExtra(Intent.EXTRA_SUBJECT, "Emergency Message");
      intent.setType(mimeType);
      // The text parameter is reused to hold the chooser title read from resources; the message
      // was already copied into the intent above, so the shared text is unaffected.
      text = context.getResources().getString(StringIds.locale_name);
      context.startActivity(Intent.createChooser(intent, text));
   }
}
