/*
 * Keeps one process-wide record of live activities and a saved intent so that a crash recovery
 * screen can rebuild the app's activity stack. Activities are held as weak references in a
 * copy-on-write list. registerActivity and unregisterActivity maintain that list, containsActivity
 * checks membership by identity, and getActivityIntents copies the intent of every activity still
 * alive. isRecoverable uses the crash handler's skip list to decide which activities qualify, and
 * ExceptionData carries crash-location fields across a Parcel.
 */
package com.welbeno.attendance.utils.recovery.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.crash.data.CrashHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecoveryStore {
	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * partly constructed instance.
	 */
	public volatile static RecoveryStore recoveryStore;

	public static final Object lock = new Object();

	public Intent intent;

	/**
	 * Weak references let finished activities be garbage-collected; cleared entries stay in the
	 * list and every reader skips them. The copy-on-write list lets unregisterActivity remove an
	 * entry while iterating, because its iterators walk a snapshot.
	 */
	public List<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();


	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static RecoveryStore getInstance() {
		if (recoveryStore == null){
			synchronized (lock){
				if (recoveryStore == null){
					recoveryStore = new RecoveryStore();
				}
			}
		}

		return recoveryStore;
	}


	public Intent getIntent(){
		return intent;
	}


	public void registerActivity(Activity activity){

		WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);


		this.activities.add(activityWeakReference);
	}



	/**
	 * True only for a non-null activity whose exact class is not in the skip list and that is not
	 * a RecoveryActivity or a subclass of one.
	 */
	public  boolean isRecoverable(Activity activity) {
		return activity != null
				&& !CrashHandler.getInstance().getSkipActivities().contains(activity.getClass())
				&& !RecoveryActivity.class.isInstance(activity);
	}


	public synchronized void setIntent(Intent intent) {
		this.intent = intent;
	}

	/**
	 * Returns clones in registration order, so callers can change them without touching the live
	 * activities' intents; collected activities are left out, so the result can be empty.
	 */
	public ArrayList<Intent> getActivityIntents(){

		ArrayList<Intent> intents = new ArrayList<>();

		for (WeakReference<Activity> activityRef : activities) {

			if (activityRef == null) {
				continue;
			}

			final Activity activity = activityRef.get();

			if (activity == null) {
				continue;
			}

			intents.add((Intent) activity.getIntent().clone());


		}

		return intents;
	}


	/**
	 * Compares by identity, not equals, and ignores cleared references.
	 */
	public  boolean containsActivity(Activity activity){


		if (activity == null){
			return false;
		}
		final int size = activities.size();

		for (int i = 0; i < size; i++) {

			WeakReference<Activity> activityWeakReference = activities.get(i);

			if(activityWeakReference != null){

				Activity item = activityWeakReference.get();

				if(item != null && activity == item){
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Removes only the first entry that refers to target, and does nothing if it is absent;
	 * cleared references are not pruned here.
	 */
	public  void unregisterActivity(Activity target) {
		for (WeakReference<Activity> activityRef : activities) {


			if (activityRef == null) {
				continue;
			}

			final Activity activity = activityRef.get();

			if (activity == null) {
				continue;
			}

			if (activity == target) {
				activities.remove(activityRef);
				break;
			}
		}
	}

	/**
	 * Holds where an exception was thrown; each setter returns this so calls can be chained, e.g.
	 * create().setType(t).setLineNumber(42).
	 */
	public static final class ExceptionData implements Parcelable{
		public String type;
		public String className;
		public String methodName;
		public int lineNumber;



		public static ExceptionData create(){
			return new ExceptionData();
		}
		public ExceptionData() {
		}

		public ExceptionData setType(String type) {
			this.type = type;
			return this;
		}

		public ExceptionData setClassName(String className) {
			this.className = className;
			return this;
		}

		public ExceptionData setMethodName(String methodName) {
			this.methodName = methodName;
			return this;
		}

		public ExceptionData setLineNumber(int lineNumber) {
			this.lineNumber = lineNumber;
			return this;
		}

		@Override
		public String toString() {
			return "ExceptionData{" +
					"className='" + className + '\'' +
					", type='" + type + '\'' +
					", methodName='" + methodName + '\'' +
					", lineNumber=" + lineNumber +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The write order must match the order the Parcel constructor reads: type, className,
		 * methodName, then the int lineNumber.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.type);
			dest.writeString(this.className);
			dest.writeString(this.methodName);
			dest.writeInt(this.lineNumber);
		}

		public ExceptionData(Parcel in) {
			this.type = in.readString();
			this.className = in.readString();
			this.methodName = in.readString();
			this.lineNumber = in.readInt();
		}

		public static final Creator<ExceptionData> CREATOR = new Creator<ExceptionData>() {
			@Override
			public ExceptionData createFromParcel(Parcel source) {
				return new ExceptionData(source);
			}

			@Override
			public ExceptionData[] newArray(int size) {
				return new ExceptionData[size];
			}
		};
	}
}
