/*
 * Routes a command name and a positional argument list to Java helpers and returns the helper's
 * result to the caller. handle first turns the name into an integer index by switching on its
 * hashCode and confirming with equals. A second switch on that index then either calls a static
 * helper, calls the shared viewBinder instance, or does the work inline: reflection lookups,
 * receiver registration, task scheduling and list filtering through a script predicate. The
 * session and cache given to handle are passed on to the helpers that need them, and commands with
 * no result return null. A name that matches no case ends in an InitFailureException.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.VideoView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no mutable fields of its own; what a command does depends on its arguments, on the helper
 * objects below, and on singletons reached from handle such as ServiceLocator, ClickTracker and
 * FilterRegistry.
 */
public final class AdContextProvider
implements CommandHandler { 
	/**
	 * Log tag for the receiver-registration failure, and the tag passed to InitFailureException
	 * for an unknown command; its text is produced by StringFog.decrypt when the class is
	 * initialised.
	 */
	public static final String TAG = StringFog.decrypt("", "");
	public final JsonCommands jsonCommands = new JsonCommands();
	public final ViewSearch viewSearch     = new ViewSearch();
	public final ReflectionUtils reflectionUtils = new ReflectionUtils();
	public final MethodLookup methodLookup       = new MethodLookup();
	public final FieldBridge fieldBridge         = new FieldBridge();
	public final StringBridge stringBridge       = new StringBridge();
	/**
	 * viewBinder is the helper whose instance methods handle calls (createPair, createRequest,
	 * createSession and others), so one ViewBinder object serves every such command sent to this
	 * provider; the other helpers are reached through static calls.
	 */
	public final ViewBinder viewBinder           = new ViewBinder();
	public final ErrorLogger errorLogger         = new ErrorLogger();
	public final SdkBridge sdkBridge             = new SdkBridge();
	public final InstanceFactory instanceFactory = new InstanceFactory();
	public final ParamExtractor paramExtractor   = new ParamExtractor();
	public final ArgumentMapper argumentMapper   = new ArgumentMapper();

	/**
	 * Arguments are read by position through SafeGetter, so each command fixes its own layout of
	 * args. The result is whatever the chosen helper returns, a boxed primitive for the inline
	 * numeric cases, or null for commands that only cause side effects.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final Object handle(
			AdSession          session,
			final String       command, 
			final ArrayList    args,
			final ResponseSink  callContext, 
			final AdCache      cache) {

		// maps the command name to the index of its handler
		int index;
		// The labelled block lets a matching case jump past the index = -1 assignment below. A
		// hash miss, or a hash hit whose string is not equal, falls out of the switch and gets -1.
		lookup: {
			// Each case constant must equal String.hashCode of the name compared inside that case;
			// renaming a command means recomputing its constant, or the name will never reach its
			// equals check.
			switch (command.hashCode()) {
			case -2004702861:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 37;
					break lookup;
				}
				break;
			case -2004586504:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 46;
					break lookup;
				}
				break;
			case -1940880443:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 20;
					break lookup;
				}
				break;
			case -1935452010:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 29;
					break lookup;
				}
				break;
			case -1926335428:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 21;
					break lookup;
				}
				break;
			case -1862527602:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 57;
					break lookup;
				}
				break;
			case -1811057601:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 3;
					break lookup;
				}
				break;
			case -1784213698:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 39;
					break lookup;
				}
				break;
			case -1759122910:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 47;
					break lookup;
				}
				break;
			case -1673354837:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 16;
					break lookup;
				}
				break;
			case -1654145783:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 80;
					break lookup;
				}
				break;
			case -1475737971:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 98;
					break lookup;
				}
				break;
			case -1424907981:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 95;
					break lookup;
				}
				break;
			case -1412269250:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 52;
					break lookup;
				}
				break;
			case -1333092465:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 24;
					break lookup;
				}
				break;
			case -1296960936:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 28;
					break lookup;
				}
				break;
			case -1296887564:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 106;
					break lookup;
				}
				break;
			case -1274492040:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 113;
					break lookup;
				}
				break;
			case -1253789331:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 105;
					break lookup;
				}
				break;
			case -1242814655:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 77;
					break lookup;
				}
				break;
			case -1214823651:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 33;
					break lookup;
				}
				break;
			case -1198560170:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 103;
					break lookup;
				}
				break;
			case -1145074375:
				if (command.equals(StringFog.decrypt("",
						""))) {
					index = 40;
					break lookup;
				}
				break;
			case -1124602405:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 89;
					break lookup;
				}
				break;
			case -1071201617:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 109;
					break lookup;
				}
				break;
			case -1029444991:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 49;
					break lookup;
				}
				break;
			case -1029356152:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 7;
					break lookup;
				}
				break;
			case -1013936139:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 81;
					break lookup;
				}
				break;
			case -997695964:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 100;
					break lookup;
				}
				break;
			case -992018155:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 86;
					break lookup;
				}
				break;
			case -952854909:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 5;
					break lookup;
				}
				break;
			case -924373867:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 69;
					break lookup;
				}
				break;
			case -899502102:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 60;
					break lookup;
				}
				break;
			case -834290483:
				if (command.equals(StringFog.decrypt("",
						""))) {
					index = 43;
					break lookup;
				}
				break;
			case -788426345:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 26;
					break lookup;
				}
				break;
			case -764989270:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 41;
					break lookup;
				}
				break;
			case -678635926:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 112;
					break lookup;
				}
				break;
			case -633198692:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 96;
					break lookup;
				}
				break;
			case -622788386:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 19;
					break lookup;
				}
				break;
			case -588814953:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 62;
					break lookup;
				}
				break;
			case -525192167:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 68;
					break lookup;
				}
				break;
			case -502936072:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 88;
					break lookup;
				}
				break;
			case -429121350:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 17;
					break lookup;
				}
				break;
			case -264400535:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 34;
					break lookup;
				}
				break;
			case -227926573:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 92;
					break lookup;
				}
				break;
			case -100132040:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 11;
					break lookup;
				}
				break;
			case -75121853:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 64;
					break lookup;
				}
				break;
			case -75062501:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 6;
					break lookup;
				}
				break;
			case -39321397:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 2;
					break lookup;
				}
				break;
			case -37751474:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 22;
					break lookup;
				}
				break;
			case -20195056:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 53;
					break lookup;
				}
				break;
			case 107868:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 111;
					break lookup;
				}
				break;
			case 108960:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 93;
					break lookup;
				}
				break;
			case 1820707:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 73;
					break lookup;
				}
				break;
			case 2656096:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 59;
					break lookup;
				}
				break;
			case 3052374:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 94;
					break lookup;
				}
				break;
			case 15484010:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 79;
					break lookup;
				}
				break;
			case 134176114:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 67;
					break lookup;
				}
				break;
			case 151150886:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 71;
					break lookup;
				}
				break;
			case 171861489:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 10;
					break lookup;
				}
				break;
			case 186649624:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 102;
					break lookup;
				}
				break;
			case 190032796:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 1;
					break lookup;
				}
				break;
			case 317728381:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 76;
					break lookup;
				}
				break;
			case 370758723:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 108;
					break lookup;
				}
				break;
			case 383897184:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 61;
					break lookup;
				}
				break;
			case 386145701:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 31;
					break lookup;
				}
				break;
			case 398700013:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 70;
					break lookup;
				}
				break;
			case 404330675:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 15;
					break lookup;
				}
				break;
			case 413143991:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 23;
					break lookup;
				}
				break;
			case 421306799:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 9;
					break lookup;
				}
				break;
			case 449440345:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 85;
					break lookup;
				}
				break;
			case 451302467:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 74;
					break lookup;
				}
				break;
			case 468780064:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 36;
					break lookup;
				}
				break;
			case 496987426:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 99;
					break lookup;
				}
				break;
			case 502192375:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 27;
					break lookup;
				}
				break;
			case 518569412:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 32;
					break lookup;
				}
				break;
			case 526577620:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 12;
					break lookup;
				}
				break;
			case 600996866:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 55;
					break lookup;
				}
				break;
			case 618460119:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 13;
					break lookup;
				}
				break;
			case 622025239:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 75;
					break lookup;
				}
				break;
			case 660677592:
				if (command.equals(StringFog.decrypt("",
						""))) {
					index = 42;
					break lookup;
				}
				break;
			case 672646709:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 18;
					break lookup;
				}
				break;
			case 675563679:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 107;
					break lookup;
				}
				break;
			case 759503924:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 51;
					break lookup;
				}
				break;
			case 776628755:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 48;
					break lookup;
				}
				break;
			case 791624502:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 104;
					break lookup;
				}
				break;
			case 861400366:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 30;
					break lookup;
				}
				break;
			case 929957753:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 90;
					break lookup;
				}
				break;
			case 956170787:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 58;
					break lookup;
				}
				break;
			case 1057201549:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 101;
					break lookup;
				}
				break;
			case 1076958445:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 25;
					break lookup;
				}
				break;
			case 1107904233:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 44;
					break lookup;
				}
				break;
			case 1125810632:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 84;
					break lookup;
				}
				break;
			case 1414080697:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 4;
					break lookup;
				}
				break;
			case 1444942133:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 45;
					break lookup;
				}
				break;
			case 1521072706:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 82;
					break lookup;
				}
				break;
			case 1525623361:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 110;
					break lookup;
				}
				break;
			case 1546196954:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 83;
					break lookup;
				}
				break;
			case 1557083836:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 35;
					break lookup;
				}
				break;
			case 1590874683:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 87;
					break lookup;
				}
				break;
			case 1622498214:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 50;
					break lookup;
				}
				break;
			case 1626942661:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 91;
					break lookup;
				}
				break;
			case 1664124883:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 0;
					break lookup;
				}
				break;
			case 1746583808:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 66;
					break lookup;
				}
				break;
			case 1751981113:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 97;
					break lookup;
				}
				break;
			case 1777572999:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 38;
					break lookup;
				}
				break;
			case 1825714001:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 54;
					break lookup;
				}
				break;
			case 1876204439:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 56;
					break lookup;
				}
				break;
			case 1953253188:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 8;
					break lookup;
				}
				break;
			case 1988391289:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 63;
					break lookup;
				}
				break;
			case 1989757366:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 78;
					break lookup;
				}
				break;
			case 1992394620:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 14;
					break lookup;
				}
				break;
			case 1993407379:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 65;
					break lookup;
				}
				break;
			case 2034588468:
				if (command.equals(StringFog.decrypt("", ""))) {
					index = 72;
					break lookup;
				}
				break;
			default:
				break;
			}
			// Reached only when no case matched; -1 has no case in the second switch, so it ends
			// in default and throws.
			index = -1;
		}

		// The index order here is unrelated to the order of the hash cases above; the two switches
		// are tied together only through the numbers assigned in the first one.
		switch (index) {
		case 0:
			// mergeArgs produces no value, so the command answers null, like the other void
			// commands below.
			JsonCommands.mergeArgs(args);
			return null;
		case 1: return 
				JsonCommands.getMergedJson(args);
		case 2: return 
				JsonCommands.getResultJson(session);
		case 3: 
			JsonCommands.setResultJson(session, args);
			return null;
		// Indices 4 to 7 search the view hierarchy described by args and return the view, or a
		// visibility flag, that ViewSearch reports.
		case 4: return 
				ViewSearch.findFirstViewOfClass(args);
		case 5: return 
				ViewSearch.isViewVisible(args);
		case 6: return 
				ViewSearch.findContentView(args);
		case 7: return 
				ViewSearch.findWebView(args);
		// Indices 8 to 15 are reflection lookups; 12 and 15 take no arguments and only build a
		// fresh cache or builder object.
		case 8: return 
				ReflectionUtils.findFieldByType(args);
		case 9: return 
				ReflectionUtils.findMethod(args);
		case 10: return 
				ReflectionUtils.findMethods(args);
		case 11: return 
				ReflectionUtils.findField(args);
		case 12: return 
				ReflectionUtils.createCache();
		case 13: return 
				MethodLookup.findMethod(args);
		case 14: return 
				MethodLookup.findMethods(args);
		case 15: return 
				MethodLookup.newBuilder();
		case 16: return 
				FieldBridge.formatWith(args);
		case 17: return 
				FieldBridge.lookupString(args);
		case 18: return
				FieldBridge.readField(args);
		case 19: return
				FieldBridge.readFields(args);
		// Index 20 expects args as [target, ResultHolder, client argument list]. Without a holder
		// it returns null and skips the search entirely.
		case 20: {
			final Object target = 
			        SafeGetter.getInstanceAt(args, 0, Object.class);
			final ResultHolder holder = 
			        SafeGetter.getInstanceAt(args, 1, ResultHolder.class);
			final List clientArgs     =
			        SafeGetter.getListAt(args, 2);
			if (holder != null) {
				// The adapter bundles the holder with this call's cache, session and client
				// arguments so that callbacks fired during the search can reach them.
				CallbackAdapter callback = new CallbackAdapter(
				        holder, cache, session, clientArgs);
				// The cast on null fixes the parameter type for overload resolution; holder.items
				// and holder.count are passed through unchanged.
				ExecutionRequest request = holder.type.execute(callback, (ScanConfig) null, 
				        holder.items, holder.count);
				// The search itself runs in the pathSearcher held by the ServiceLocator singleton,
				// and its result is what the command returns.
				return ServiceLocator.getInstance().pathSearcher
	            .findMatch(target, request);
			}
			return null;
		}
		// Indices 21 to 23 need session and cache as well as args because the FieldBridge calls
		// work with callbacks.
		case 21: return 
				FieldBridge.collectResults(session, cache, args);
		case 22: return 
				FieldBridge.invokeWithCallbacks(session, cache, args);
		case 23: return 
				FieldBridge.invokeSync(session, cache, args);
		case 24: return 
				FieldBridge.createWrapper(args);
		case 25: return 
				StringBridge.queryList(args);
		case 26: return 
				StringBridge.findFirstMatch(args);
		case 27: return 
				StringBridge.findAllMatches(args);
		case 28: return 
				StringBridge.indexOfString(args);
		case 29: return 
				StringBridge.isValidString(args);
		case 30: return 
				StringBridge.normalizeString(args);
		// Among the ViewBinder commands, the static calls take only args, while the viewBinder
		// instance calls also receive session and cache.
		case 31: return 
				ViewBinder.createResultNode(session, cache, args);
		case 32: 
			ViewBinder.registerListener(args);
			return null;
		case 33: 
			ViewBinder.postTaskAlt(args);
			return null;
		case 34: 
			ViewBinder.setClickListener(args);
			return null;
		case 35: return 
				viewBinder.createMarkedTask(session, cache, args);
		case 36: 
			ViewBinder.setTouchListener(args);
			return null;
		case 37: return 
				viewBinder.createPair(session, cache, args);
		case 38: return 
				ViewBinder.unwrapProxy(args);
		case 39: return 
				ViewBinder.isProxy(args);
		case 40: return 
				viewBinder.createRequest(session, cache, args);
		case 41: return 
				viewBinder.createStream(session, cache, args);
		case 42: return 
				viewBinder.createHandle(session, cache, args);
		case 43: return 
				viewBinder.createChannel(session, cache, args);
		case 44: return 
				viewBinder.createTask(session, cache, args);
		case 45: return 
				viewBinder.createSession(session, cache, args);
		// Indices 46 to 49 attach listeners to a media player and answer null.
		case 46: 
			ViewBinder.setMediaPlayerListener(args);
			return null;
		case 47: 
			ViewBinder.setMediaPlayerCallback(args);
			return null;
		case 48: 
			ViewBinder.setMediaPlayerPrepared(args);
			return null;
		case 49: 
			ViewBinder.setMediaPlayerErrorListener(args);
			return null;
		case 50: return 
				ViewBinder.getWebViewClient(args);
		case 51: return 
				viewBinder.createBinding(session, cache, args);
		case 52: return 
				viewBinder.createProxy(session, args);
		case 53: return 
				ViewBinder.getWebChromeClient(args);
		case 54: return 
				ViewBinder.getWebViewWrapper(args);
		case 55: 
			ViewBinder.setupClient(args);
			return null;
		case 56: 
			ViewBinder.initWebView(args);
			return null;
		case 57: return 
				ViewBinder.getClickListener(args);
		case 58: return 
				ViewBinder.getTouchListener(args);
		case 59: 
			// logEvent needs the session, unlike most of the SdkBridge getters that follow, which
			// take no arguments at all.
			ErrorLogger.logEvent(session, args);
			return null;
		case 60: 
			SdkBridge.dispatchEvent(session, args);
			return null;
		case 61:
			SdkBridge.registerListener(session, cache, args);
			return null;
		case 62: return 
				SdkBridge.getSdkContext(session);
		case 63: return 
				SdkBridge.getSettingsValue(session);
		case 64:
			return SdkBridge.newMetricsRecorder();
		case 65:
			return SdkBridge.newNetworkHandler();
		case 66:
			return SdkBridge.getConfigJson();
		case 67: return 
				SdkBridge.getSettingsJson();
		case 68: return 
				SdkBridge.getSdkVersion();
		case 69: return 
				SdkBridge.getCachedToken();
		case 70: return 
				SdkBridge.getSessionJson();
		case 71: return 
				SdkBridge.getCurrentActivity();
		case 72: return 
				SdkBridge.getSettingsKey(session);
		case 73: return 
				SdkBridge.getPlacement(session);
		case 74: return 
				SdkBridge.getCurrentTimeMillis();
		case 75: return 
				SdkBridge.newStorageHandler();
		// Called directly on session, so this command needs a non-null session.
		case 76: return 
				session.buildDeviceInfo();
		case 77: return 
				SdkBridge.getUserAgent(session);
		case 78: 
			SdkBridge.logMessage(args);
			return null;
		case 79: return 
				SdkBridge.getSampleRate();
		case 80: return 
				SdkBridge.getAdTypeName(args);
		case 81: return 
				SdkBridge.getAppContext(session);
		// Reads the resolved name through the session's sdkContext.settings chain.
		case 82: return 
				session.sdkContext.settings.getResolvedName();
		case 83: return 
				ClickTracker.getInstance().getLastTouch();
		case 84: return 
				SdkBridge.verifyIntegrity();
		case 85: 
			SdkBridge.sendEvent(args);
			return null;
		case 86: return 
				SdkBridge.isTestMode();
		case 87: return 
				FilterRegistry.getInstance().getSectionMap();
		case 88: return 
				FilterRegistry.getInstance().getSettings();
		// Returns one value from the FilterRegistry settings: null when the settings object is
		// absent, otherwise whatever JSONObject.opt yields for the key, which is null when the key
		// is missing.
		case 89: {
			String key = SafeGetter.getInstanceAt(args, 0, String.class);
			JSONObject json = FilterRegistry.getInstance().getSettings();
			if (json == null) {
				return null;
			}
			return json.opt(key);
		}
		case 90: return 
				SdkBridge.getConfigTimestamp();
		// Casts the registry to AdTypeFilter and reads its settings field while holding the
		// registry's lock, so the read is ordered with any writer that synchronises on the same
		// object.
		case 91: {
			AdTypeFilter core = (AdTypeFilter) FilterRegistry.getInstance();
			JSONObject settings;
			synchronized (core) {
				settings = core.settings;
			}
			// The extras are returned only when the flag stored under enabledKey is true and a
			// listener is set; the HashMap constructor copies the entries, so changes to the
			// returned map do not alter the listener's own map.
			if (settings.optBoolean(core.enabledKey) && core.listener != null) {
				return new HashMap<>(core.listener.extras);
			}
			return null;
		}
		case 92: return 
				SdkBridge.newSessionHandler();
		case 93: return InstanceFactory
				.newInstance2(session, args);
		// intValue is cast to a 16-bit char and boxed as a Character: 65 becomes 'A', and 65601
		// also becomes 'A' because only the low 16 bits are kept.
		case 94: return 
				(char) SafeGetter.getInstanceAt(args, 0, Number.class).intValue();
		// The zero-length array exists only to obtain its class; for String.class the command
		// returns String[].class.
		case 95: return 
				Array.newInstance(SafeGetter.getInstanceAt(args, 0, Class.class), 0).getClass();
		// Answers whether a method with that name can be resolved for the argument list, without
		// invoking it.
		case 96: return 
				MethodResolver.findMethod(SafeGetter.getInstanceAt(args, 0, Object.class),
						SafeGetter.getInstanceAt(args, 1, String.class),
						SafeGetter.getInstanceAt(args, 2, List.class)) != null;
		// Index 97 returns the adapter itself; indices 98 to 103 build the same adapter and hand
		// it to TaskRunner for the main or background thread.
		case 97: return 
				ParamExtractor.createAdapter(session, cache, args);
		case 98: 
			TaskRunner.runOrPostToMain(ParamExtractor.createAdapter(session, cache, args));
			return null;
		case 99: 
			TaskRunner.postToMain(ParamExtractor.createAdapter(session, cache, args));
			return null;
		case 100: 
			// For the delayed variants the delay comes from ParamExtractor.getDuration read from
			// the same args.
			TaskRunner.postToMainDelayed(ParamExtractor.createAdapter(session, cache, args),
					ParamExtractor.getDuration(args));
			return null;
		case 101: 
			TaskRunner.runOrPostToBackground(ParamExtractor.createAdapter(session, cache, args));
			return null;
		case 102: 
			TaskRunner.postToBackground(ParamExtractor.createAdapter(session, cache, args));
			return null;
		case 103: 
			TaskRunner.postToBackgroundDelayed(ParamExtractor.createAdapter(session, cache, args),
					ParamExtractor.getDuration(args));
			return null;
		case 104:
			return SafeGetter
					.getInstanceAt(args, 0, Context.class).getApplicationContext();
		// Index 105 expects [Context, BroadcastReceiver, IntentFilter] and calls a method found by
		// name on the application context rather than on the context passed in.
		case 105: {
			Context context = SafeGetter.getInstanceAt(args, 0, Context.class);
			BroadcastReceiver receiver = 
					SafeGetter.getInstanceAt(args, 1, BroadcastReceiver.class);
			IntentFilter filter = 
					SafeGetter.getInstanceAt(args, 2, IntentFilter.class);
			Object manager = context.getApplicationContext();
			try {
				String methodName = StringFog.decrypt("", "");
				// MethodResolver picks the method that fits the receiver and filter arguments, and
				// the same pair is passed to invoke.
				MethodResolver.findMethod(manager, methodName, Arrays.asList(receiver, filter))
						.invoke(manager, receiver, filter);
			} catch (IllegalAccessException | InvocationTargetException e) {
				// Access and invocation failures are logged and not rethrown; the command returns
				// null whether the call succeeded or not.
				ErrorReporter.logError(TAG, "receiver registration failed", e, false);
			}
			return null;
		}
		// Index 106 mirrors 105 with only the receiver, again called on the application context.
		case 106: {
			Context context = SafeGetter.getInstanceAt(args, 0, Context.class);
			BroadcastReceiver receiver = 
					SafeGetter.getInstanceAt(args, 1, BroadcastReceiver.class);
			Object manager = context.getApplicationContext();
			try {
				String methodName = StringFog.decrypt("", "");
				MethodResolver.findMethod(manager, methodName, Arrays.asList(new Object[] {receiver}))
						.invoke(manager, receiver);
			} catch (IllegalAccessException | InvocationTargetException e) {}
			return null;
		}
		case 107: return 
				WebViewProxy.createWebViewClient(SafeGetter.getInstanceAt(args, 0, WebView.class));
		case 108: return 
				WebViewProxy.createWebChromeClient(SafeGetter.getInstanceAt(args, 0, WebView.class));
		// Reads a MediaPlayer from a VideoView field located by ListenerReflector.getField under
		// SPARE_NAME.
		case 109: {
			VideoView videoView = SafeGetter.getInstanceAt(args, 0, VideoView.class);
			try {
				Field field = ListenerReflector.getField(VideoView.class, ListenerReflector.SPARE_NAME);
				// A missing field gives null; a field holding something other than a MediaPlayer
				// throws ClassCastException, which the catch below logs before null is returned.
				if (field != null) {
					return (MediaPlayer) field.get(videoView);
				}
			} catch (Exception e) {
				ErrorReporter.logError(ListenerReflector.TAG, StringFog.decrypt("", ""),
						e, false);
			}
			return null;
		}
		case 110: {
			// Milliseconds since boot, including time spent in deep sleep, returned as a boxed
			// long.
			return SystemClock.elapsedRealtime();
		}
		// Index 111 returns the mapped result, while 112 runs the same mapping only for its
		// effects and discards the value.
		case 111: return 
				ArgumentMapper.mapArguments(session, args);
		case 112: 
			ArgumentMapper.mapArguments(session, args);
			return null;
		// Keeps the items for which a script predicate is true. The layout is [items, predicate]
		// followed either by an AdSession and an optional argument list, or by an argument list
		// alone.
		case 113: {
			final List items = 
			        SafeGetter.getInstanceAt(args, 0, List.class);
			final ScriptFunction predicate = 
			        SafeGetter.getInstanceAt(args, 1, ScriptFunction.class);
			List invokeArgs = new ArrayList<>();
			if (args.size() > 2) {
				// A session in the third slot replaces the session passed to handle for every
				// predicate call in this command.
				if (SafeGetter.isInstanceAt(args, 2, AdSession.class)) {
					session = SafeGetter.getInstanceAt(args, 2, AdSession.class);
					if (args.size() > 3) {
						invokeArgs = SafeGetter.getListAt(args, 3);
					}
				} else {
					invokeArgs = SafeGetter.getListAt(args, 2);
				}
			}
			final ArrayList outputList = new ArrayList<>();
			// With items [a, b, c] and extra args [x], the predicate sees [a, x], then [b, x],
			// then [c, x]; if it is true for a and c the result is [a, c].
			for (int i = 0; i < items.size(); i++) {
				// The current item is placed first in the argument list, and the remove below
				// takes it off again, so invokeArgs returns to its starting contents before the
				// next item.
				invokeArgs.add(0, items.get(i));
				// The predicate runs against the session's adCache and its root, and its result is
				// read with asBoolean.
				if (predicate.invokeWithArgs(session.adCache, session.adCache.root, session, invokeArgs).asBoolean()) {
					outputList.add(items.get(i));
				}
				invokeArgs.remove(0);
			}
			return outputList;
		}
		default:
			// Reached for the -1 index; the exception carries session, cache, TAG and the command
			// name that failed to match.
			throw new InitFailureException(session, cache, TAG, command);
		}
	}
}
