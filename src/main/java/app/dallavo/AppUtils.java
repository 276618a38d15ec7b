/*
 * Static helpers for creating a greenDAO session, launching an activity, building strings, adding
 * feedback choices, running SQL and logging errors, plus an instance that acts as an
 * EventDispatcher.EventInvoker and a Converter. The static helpers keep no state. The
 * StringBuilder-taking methods append to the builder the caller passes in, so that builder's
 * contents change. Converter.convert hands its arguments unchanged to Helper.split.
 */
package app.dallavo;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.callback.Presenter;

import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.db.greendao.DaoSession;
import com.belmevel.baselib.entities.FeedBackChoseEntity;
import com.tencent.mm.opensdk.utils.Log;

import app.enums.SwitchMapHelper;

import app.events.EventDispatcher;

import convert.Converter;
import convert.Helper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public final class AppUtils implements EventDispatcher.EventInvoker, Converter {
	
	public static int[] valuesOf8() {
		return SwitchMapHelper.create(8);
	}
	
	public static int[] valuesOf9() {
		return SwitchMapHelper.create(9);
	}
	
	/**
	 * Int arithmetic wraps on overflow, and a null text throws NullPointerException. Example:
	 * "ab".hashCode() is 97*31+98 = 3105, so offset 1 and factor 2 give (3105+1)*2 = 6212.
	 */
	public static int hashCombine(String text, int offset, int factor) {
		return (text.hashCode() + offset) * factor;
	}
	
	public static DaoSession newDaoSession(SQLiteDatabase database) {
		return new DaoMaster(database).newSession();
	}

	/**
	 * Only casts the event to Presenter and calls getClass. A non-Presenter event throws
	 * ClassCastException and a null one throws NullPointerException; nothing else happens.
	 */
	@Override
	public void invoke(Object event) {
		((Presenter)event).getClass();
	}

	public static int sumOfFour(int x1, int x2, int x3, int x4) {
		return x1 + x2 + x3 + x4;
	}
	
	/**
	 * Appends the entity's fully qualified class name and then className to the caller's builder.
	 * It returns the builder's whole text, including anything the builder already held.
	 */
	public static String appendClassName(Object entity, StringBuilder builder, String className) {
		builder.append(entity.getClass().getName());
		builder.append(className);
		return builder.toString();
	}
	
	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}
	
	/**
	 * The message is the first Log.e argument. The logged text is the builder's prior contents
	 * followed by the exception message, or the literal "null" when the exception has none.
	 */
	public static void logException(Exception ex, StringBuilder builder, String message) {
		builder.append(ex.getMessage());
		Log.e(message, builder.toString());
	}

	@Override
	public List convert(String content, boolean printAllResult, boolean preserveAllTokens) {
		return Helper.split(content, printAllResult, preserveAllTokens);
	}
	
	public static void addFeedBackChoice(String content, Boolean isMyChoice, ArrayList<FeedBackChoseEntity> entities) {
		entities.add(new FeedBackChoseEntity(content, isMyChoice));
	}
	
	/**
	 * The three parts are joined with no separator, so any spacing or punctuation between them
	 * must already be in the strings.
	 */
	public static void execSql(String a, String b, String c, Database database) {
		database.execSQL(a + b + c);
	}
	
	public static void appendAll(StringBuilder builder, String v1, String v2, String v3, String v4) {
		builder.append(v1);
		builder.append(v2);
		builder.append(v3);
		builder.append(v4);
	}
	
	public AppUtils() {
	}

	public AppUtils(Presenter.State state, int number, long first, long second) {
	}
}
