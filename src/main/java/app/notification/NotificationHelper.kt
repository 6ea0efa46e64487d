/*
 * BUILDS AND POSTS THE APP'S NOTIFICATIONS, AND PUTS SERVICES IN THE FOREGROUND. SHOWNOTIFICATION
 * AND POSTNOTIFICATION TURN AN INTEGER TYPE INTO A TAP TARGET: THE MAP, INFORMATION OR MESSAGE
 * SCREEN, OR THE SYSTEM BACKGROUND-DATA SETTINGS PAGE. THE SAME INTEGER IS PASSED AS THE
 * NOTIFICATION ID, SO POSTING A TYPE AGAIN REPLACES THE EARLIER ONE OF THAT TYPE.
 * SHOWACTIONNOTIFICATION ADDS TWO BUTTONS THAT SEND BROADCASTS TO STARTTHESERVICE. ALL THREE SHARE
 * THE "GENERAL NOTIFICATION" CHANNEL ID AND CREATE THE CHANNEL BEFORE NOTIFY, WHILE THE COMPANION
 * OBJECT PUTS ITS ONGOING NOTIFICATION ON A CHANNEL THE CALLER NAMES.
 */
package app.notification

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import app.res.MenuIds
import app.res.StringIds

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.map.nicos.mymap.information_activity.InformationActivity
import com.map.nicos.mymap.main_map_activity.MapsActivity
import com.map.nicos.mymap.message_activity.MessageActivity
import com.map.nicos.mymap.utils.broadcast_receivers.StartTheService

/**
 * HOLDS ONLY THE CONTEXT USED FOR INTENTS, STRINGS AND SYSTEM SERVICES. NO STATE IS KEPT BETWEEN
 * CALLS, SO THE METHODS CAN BE CALLED IN ANY ORDER.
 */
class NotificationHelper(private val context: Context) {
    //FUNCTION THAT CHECKS THE TYPE OF THE NOTIFICATION AND SHOWS IT WITH THE CORRESPONDING ACTIVITY
    fun showNotification(notification: String, notificationType: Int) {
        //HELPER VARIABLES
        var activityNeeded = false
        // DECLARED AS A VAL WITHOUT A VALUE. EVERY BRANCH OF THE WHEN BELOW, THE ELSE BRANCH
        // INCLUDED, ASSIGNS IT EXACTLY ONCE, WHICH THE COMPILER REQUIRES BEFORE IT IS READ.
        val pendingIntent: PendingIntent?
        when(notificationType) {
           //MAIN MAP ACTIVITY
            1 -> {
                // AN EXPLICIT INTENT FOR THE MAP SCREEN. REQUEST CODE 0 IS SHARED BY ALL BRANCHES,
                // BUT THE TARGET CLASSES DIFFER, SO EACH BRANCH STILL GETS ITS OWN PENDINGINTENT.
                val intent = Intent(context, MapsActivity::class.java)
                // FROM API 31 (S) ON, A PENDINGINTENT MUST STATE WHETHER IT IS MUTABLE OR CREATION
                // THROWS, SO FLAG_IMMUTABLE IS ADDED THERE. OLDER VERSIONS GET FLAG_UPDATE_CURRENT
                // ALONE. THE SAME SPLIT IS REPEATED IN EVERY BRANCH.
                pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                } else {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                }
                // THIS FLAG GATES SETCONTENTINTENT FURTHER DOWN. IT IS TRUE EXACTLY WHEN A
                // NON-NULL PENDINGINTENT WAS BUILT.
                activityNeeded = true
            }
            //INFORMATION FOR THE LOCATION ACTIVITY
            2, 4, 5, 6, 7, 11 -> {
                // TYPES 2, 4, 5, 6, 7 AND 11 ALL OPEN THE INFORMATION SCREEN. TYPE 12 IS NOT IN
                // THIS LIST, SO HERE IT FALLS TO THE ELSE BRANCH AND GETS NO TAP TARGET.
                val intent = Intent(context, InformationActivity::class.java)
                pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }
                activityNeeded = true
            }
            //MESSAGE ACTIVITY
            3 -> {
                val intent = Intent(context, MessageActivity::class.java)
                pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }
                activityNeeded = true
            }
            //NOTIFY USER FOR NOT THEIR PROPER SETTINGS
            8 -> {
                // THIS INTENT HAS NO COMPONENT. THE SETTINGS ACTION PLUS A "PACKAGE:" URI FOR THIS
                // APP OPENS THE SYSTEM PAGE FOR THIS PACKAGE. NO_HISTORY AND EXCLUDE_FROM_RECENTS
                // KEEP THAT PAGE OUT OF THE BACK STACK AND THE RECENTS LIST ONCE THE USER LEAVES
                // IT.
                val intent = Intent().apply {
                    action = Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:${context.packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }
                pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }
                activityNeeded = true
            }
            else -> {
                // UNLISTED TYPES ARE STILL POSTED, JUST WITHOUT A TAP TARGET. FOR EXAMPLE, TYPE 9
                // SHOWS UNDER ID 9 AND OPENS NOTHING WHEN TAPPED.
                pendingIntent = null
            }
        }
        //IMPORTANCE AND CHANNEL INSTANCES
        // CREATING A CHANNEL WHOSE ID ALREADY EXISTS LEAVES ITS IMPORTANCE, SOUND AND VIBRATION AS
        // THEY WERE. CHANGING THESE VALUES LATER DOES NOT AFFECT DEVICES THAT ALREADY HAVE THE
        // CHANNEL.
        val channelIdGeneral = "General Notification"
        //NOTIFICATION CHANNEL INITIALIZATION
        val channelGeneral = NotificationChannel(channelIdGeneral, context.getString(StringIds.generalChannelName), NotificationManager.IMPORTANCE_HIGH)
        //NOTIFICATION INITIALIZATION
        val notificationGeneral = NotificationCompat.Builder(context, channelIdGeneral)
        //SET BASIC INFORMATION FOR THE NOTIFICATION
        notificationGeneral.setContentTitle("UrLocFinder")
            .setContentText(notification)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(300, 300))
            .setLights(Color.GREEN,700,1100)
            .setSmallIcon(MenuIds.notificationIcon)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        //CHECK IF ACTIVITY EXIST OR NOT
        if(activityNeeded) {
            // EXAMPLE: TYPE 3 BUILDS A MESSAGEACTIVITY INTENT AND SETS ACTIVITYNEEDED, SO A TAP
            // OPENS THE MESSAGE SCREEN AND SETAUTOCANCEL THEN DISMISSES THE NOTIFICATION.
            notificationGeneral.setContentIntent(pendingIntent)
        }
        //NOTIFICATION MANAGER INITIALIZATION
        val managerGeneral = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //CREATE NEW NOTIFICATION CHANNEL
        managerGeneral.createNotificationChannel(channelGeneral)
        //SHOW THE NOTIFICATION
        managerGeneral.notify(notificationType, notificationGeneral.build())
    }
    //METHOD THAT SHOWS AN INTERACTIVE NOTIFICATION WITH TWO ACTIONS
    fun showActionNotification(notification: String, notificationType: Int, firstAction: String, secondAction: String){
        //INTENTS FOR THE BROADCAST RECEIVER
        var intent1 = Intent()
        // ONE INTENT IS BUILT PER BUTTON. EACH CARRIES ONLY AN ACTION STRING, WHICH IS HOW THE
        // RECEIVER TELLS THE TWO BUTTONS APART.
        var intent2 = Intent()
        //SET THE ACTION
        intent1.action = firstAction
        intent2.action = secondAction
        //INITIALIZES DESIRE BROADCAST RECEIVERS
        intent1.setClass(context, StartTheService::class.java)
        // BOTH INTENTS NAME STARTTHESERVICE EXPLICITLY, SO THE BROADCASTS REACH ONLY THAT RECEIVER
        // WHATEVER THE ACTION STRINGS ARE.
        intent2.setClass(context, StartTheService::class.java)
        //INITIALIZES PENDING INTENTS
        var pendingIntent1: PendingIntent?
        var pendingIntent2: PendingIntent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // THE TWO BROADCASTS SHARE REQUEST CODE 0 AND TARGET CLASS, SO ONLY THEIR ACTIONS KEEP
            // THEM APART. IF FIRSTACTION EQUALS SECONDACTION, BOTH BUTTONS RESOLVE TO ONE PENDINGINTENT AND
            // SEND THE SAME ACTION.
            pendingIntent1 = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            pendingIntent2 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            // BELOW API 31 NO MUTABILITY FLAG IS GIVEN, AND PENDINGINTENTS ARE MUTABLE BY DEFAULT
            // THERE.
            pendingIntent1 = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT)
            // THIS NOTIFICATION HAS NO CONTENT INTENT, AND AUTOCANCEL ONLY ACTS ON A CONTENT TAP,
            // SO PRESSING EITHER BUTTON SENDS ITS BROADCAST WITHOUT THE SYSTEM DISMISSING THE
            // NOTIFICATION.
            pendingIntent2 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        //IMPORTANCE AND CHANNEL INSTANCES
        val channelIdGeneral = "General Notification"
        //NOTIFICATION CHANNEL INITIALIZATION
        val channelGeneral = NotificationChannel(channelIdGeneral, context.getString(StringIds.generalChannelName), NotificationManager.IMPORTANCE_HIGH)
        //NOTIFICATION INITIALIZATION
        val notificationGeneral = NotificationCompat.Builder(context, channelIdGeneral)
        //SET BASIC INFORMATION FOR THE NOTIFICATION
        notificationGeneral.setContentTitle("UrLocFinder")
            .setContentText(notification)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(300, 300))
            .setLights(Color.GREEN,700,1100)
            .setSmallIcon(MenuIds.notificationIcon)
            .addAction(0, context.getString(StringIds.firstActionLabel), pendingIntent1)
            .addAction(0, context.getString(StringIds.secondActionLabel), pendingIntent2)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        //NOTIFICATION MANAGER INITIALIZATION
        val managerGeneral = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //CREATE NEW NOTIFICATION CHANNEL
        managerGeneral.createNotificationChannel(channelGeneral)
        //SHOW THE NOTIFICATION
        managerGeneral.notify(notificationType, notificationGeneral.build())
    }

    //FUNCTION THAT SHOWS THE NOTIFICATION...CHECKS THE TYPE OF THE NOTIFICATION AND SHOW THE APPROPRIATE ONE !
    fun postNotification(notification: String, notificationType: Int, remove: Boolean) {
        //NOTIFICATION MANAGER INSTANCE
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //INFORM ACTIVITY NEEDED
        val contentIntent: PendingIntent?
        //COMPARE THE DIFFERENT NOTIFICATION TYPES
        if(!remove) {
            // THE TYPE MAPPING IS ONLY BUILT WHEN POSTING. IT MATCHES SHOWNOTIFICATION EXCEPT THAT
            // TYPE 12 ALSO OPENS THE INFORMATION SCREEN HERE.
            when(notificationType) {
            //MAIN MAP ACTIVITY
                1 -> {
                    val intent = Intent(context, MapsActivity::class.java)
                    contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                    } else {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
            //INFORMATION FOR THE LOCATION ACTIVITY
                2, 4, 5, 6, 7, 11, 12 -> {
                    // TYPE 12 MATTERS BEYOND ROUTING: IT IS THE ONE ID THE REMOVAL BRANCH CANCELS,
                    // SO A TYPE 12 POST HERE CAN LATER BE TAKEN DOWN BY CALLING WITH REMOVE =
                    // TRUE.
                    val intent = Intent(context, InformationActivity::class.java)
                    contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
                //MESSAGE ACTIVITY
                3 -> {
                    val intent = Intent(context, MessageActivity::class.java)
                    contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
            //NOTIFY USER FOR NOT THEIR PROPER SETTINGS
                8 -> {
                    val intent = Intent().apply {
                        action = Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS
                        addCategory(Intent.CATEGORY_DEFAULT)
                        data = Uri.parse("package:${context.packageName}")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    }
                    contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
                else -> {
                    // AS IN SHOWNOTIFICATION, AN UNLISTED TYPE IS STILL POSTED UNDER ITS OWN
                    // NUMBER AS THE ID.
                    contentIntent = null
                }
            }
            //IMPORTANCE AND CHANNEL INSTANCES
            val channel = "General Notification"
            //NOTIFICATION CHANNEL INSTANCE
            var notificationChannel = NotificationChannel(channel, context.getString(StringIds.generalChannelName), NotificationManager.IMPORTANCE_HIGH)
            //SET NOTIFICATION CHANNEL VARIABLES
            notificationChannel.vibrationPattern = longArrayOf(300, 300)
            // LIGHTS ARE TURNED ON WITHOUT A LIGHT COLOR, SO THE DEVICE DEFAULT COLOR APPLIES.
            notificationChannel.enableLights(true)
            // USAGE_NOTIFICATION ROUTES THE CHANNEL SOUND THROUGH THE NOTIFICATION AUDIO STREAM
            // AND ITS VOLUME.
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // THIS METHOD PUTS VIBRATION, LIGHTS AND SOUND ON THE CHANNEL, WHILE THE OTHER TWO
            // METHODS SET THEM ON THE BUILDER. ALL THREE USE THE SAME CHANNEL ID, SO WHICHEVER
            // METHOD CREATES THE CHANNEL FIRST FIXES THESE SETTINGS.
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),audioAttributes)
            //NOTIFICATION INSTANCE
            val builder = Notification.Builder(context, channel)
            //SET NOTIFICATION VARIABLES
            builder.setContentTitle("UrLocFinder")
            // THIS USES THE PLATFORM NOTIFICATION.BUILDER RATHER THAN NOTIFICATIONCOMPAT, SO IT
            // HAS NO PRIORITY, VIBRATION OR LIGHT CALLS. THOSE COME ONLY FROM THE CHANNEL.
            builder.setContentText(notification)
            // CONTENTINTENT IS NULL FOR UNLISTED TYPES, SO TAPPING SUCH A NOTIFICATION OPENS
            // NOTHING.
            builder.setContentIntent(contentIntent)
            builder.setStyle(Notification.BigTextStyle().bigText(notification))
            builder.setAutoCancel(true)
            builder.setSmallIcon(MenuIds.notificationIcon)
            // FLAG_NO_CLEAR KEEPS THE NOTIFICATION FROM BEING REMOVED BY THE USER'S CLEAR-ALL.
            val posted = builder.build().apply { flags = Notification.FLAG_NO_CLEAR }
            //CREATE CHANNEL
            manager.createNotificationChannel(notificationChannel)
            //SEND THE NOTIFICATION
            manager.notify(notificationType, posted)
        } else {
            // REMOVAL IGNORES NOTIFICATION AND NOTIFICATIONTYPE AND ONLY CANCELS ID 12. NOTIFICATIONS POSTED
            // UNDER ANY OTHER TYPE STAY UP.
            manager.cancel(12)
        }
    }

    /**
     * A NAMED COMPANION, CALLED AS NOTIFICATIONHELPER.STARTFOREGROUND(...) WITHOUT A CONTEXT
     * INSTANCE. IT TAKES THE SERVICE ITSELF AS ITS CONTEXT.
     */
    companion object ForegroundNotifier {
        //CREATES THE CHANNEL AND STARTS THE SERVICE IN THE FOREGROUND
        fun startForeground(
            serviceContext: Service,
            text: String,
            notificationId: Int,
            channelId: String,
            channelName: String,
            channelDescription: String,
            foregroundType: Int? = null
        ) {
            // BELOW API 28 (P) THE WHOLE BODY IS SKIPPED, SO NO CHANNEL IS MADE AND THE SERVICE IS
            // NOT PUT IN THE FOREGROUND.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val notificationBuilder = Notification.Builder(serviceContext, channelId).apply {
                    setContentTitle("UrLocFinder")
                    // AN ONGOING NOTIFICATION CANNOT BE SWIPED AWAY WHILE THE SERVICE RUNS IN THE
                    // FOREGROUND.
                    setOngoing(true)
                    setContentText(text)
                    setSmallIcon(MenuIds.notificationIcon)
                }
                // THE CALLER SUPPLIES THE CHANNEL ID, NAME AND DESCRIPTION, SO THIS CHANNEL IS
                // SEPARATE FROM THE HIGH-IMPORTANCE "GENERAL NOTIFICATION" ONE. IMPORTANCE_DEFAULT
                // APPLIES ONLY WHEN THE CHANNEL IS FIRST CREATED.
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                        description = channelDescription
                    }
                val notificationManager = serviceContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // THE CHANNEL MUST EXIST BEFORE STARTFOREGROUND BECAUSE THE SYSTEM REJECTS A
                // FOREGROUND NOTIFICATION POSTED ON A CHANNEL THAT DOES NOT EXIST.
                notificationManager.createNotificationChannel(notificationChannel)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // FROM API 29 ON, THE SERVICE IS STARTED IN THE FOREGROUND ONLY IF
                    // FOREGROUNDTYPE IS GIVEN. EXAMPLE: ON API 30 WITH FOREGROUNDTYPE LEFT NULL,
                    // THE CHANNEL IS CREATED BUT STARTFOREGROUND IS NEVER CALLED.
                    foregroundType?.let {
                        ServiceCompat.startForeground(
                            serviceContext,
                            notificationId, notificationBuilder.build(), it
                        )
                    }
                } else {
                    // THIS BRANCH IS ONLY REACHED ON API 28, GIVEN THE OUTER CHECK. IT USES THE
                    // TWO-ARGUMENT CALL, WHICH TAKES NO FOREGROUNDTYPE, SO ANY VALUE PASSED FOR IT
                    // IS IGNORED.
                    @Suppress("DEPRECATION")
                    serviceContext.startForeground(notificationId, notificationBuilder.build())
                }
            }
        }
    }
}
