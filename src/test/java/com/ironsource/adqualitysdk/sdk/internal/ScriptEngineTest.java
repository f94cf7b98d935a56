package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;

/**
 * The script engine: the parser, the nodes it builds, run in a session's scope over the controller's
 * global scope. Keywords, punctuation and the tokenizer's symbols are hidden strings (empty), so script
 * text does not tokenize: tokens here carry the punctuation as the code has it, and statements are
 * built as the parser builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {
    public static class Creative {
        public String url = "https://ad";
        public int width() { return 320; }
    }

    public static class Slots {
        public Object[] items = {"text", new Creative()};
    }

    public static class Ad {
        public Creative creative = new Creative();
        public Object missing;
        private int slot = 2;
    }

    static final String HIDDEN = StringFog.decrypt("", "");
    final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    AdSession session;

    @Before
    public void setUp() throws Exception {
        AppStart.launch();
        ((AdTypeFilter) FilterRegistry.getInstance()).testMode = true;
        AdQualityController controller = new AdQualityController(null, null, "app-key", null, null);
        controller.dispatcher.listeners.add((EventInterceptor) (type, params) -> {
            reports.add(params);
            return null;
        });
        // a network's script configuration with one bundle (one function, f) read as AdLoadCallback reads it; its
        // session made as NetworkLoadCallback makes one (the bundle's enabled flag has the hidden key its functions have)
        JSONObject functions = new JSONObject().put("f", new JSONObject().put(HIDDEN, new JSONArray()));
        String json = new JSONObject().put(HIDDEN, new JSONObject().put("bundle", new JSONObject().put(HIDDEN, functions))).toString();
        SessionManager sessions = new SessionManager(RuntimeEnvironment.getApplication(), new ConfigRepository(json, controller.settings),
                controller.dispatcher, controller.lock, new StubRule("adq"));
        AppConfig bundle = (AppConfig) sessions.config.getAdUnits().get("bundle");
        session = new AdSession(sessions, sessions.network, sessions.settings, sessions.createRequest(bundle), sessions.config.getNetworkHandler());
        session.adCache.assign("ad", new Ad());
    }

    Object run(ResultChain expression) {
        return expression.resolveChain(session.adCache, session).value;
    }

    static ResultChain parse(Token... tokens) {
        return new ExpressionParser().parseTernary(new ArrayList<>(Arrays.asList(tokens)));
    }

    static Token token(TokenType type, String text) {
        return new Token(type, text);
    }

    static TextExpression var(String name) {
        return new TextExpression(name);
    }

    static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static RequestKey block(ParseRule... statements) {
        return new RequestKey(list(statements), (byte) 1);
    }

    ResultChain width() {
        return new ExpressionCall(new FieldPathNode(var("ad"), "creative"), "width", null, list());
    }

    @Test
    public void parserBuildsCallsFieldPathsAndLiterals() {
        Token p = token(TokenType.PUNCTUATION, HIDDEN);
        ResultChain call = parse(token(TokenType.STRING, "ad-quality"), p, token(TokenType.IDENTIFIER, "length"), p, p, p, p);
        assertEquals(10, run(call));
        ResultChain field = parse(token(TokenType.STRING, "x"), p, token(TokenType.IDENTIFIER, "CASE_INSENSITIVE_ORDER"), token(TokenType.IDENTIFIER, "end"));
        assertTrue(field instanceof FieldPathNode);
        assertEquals(String.CASE_INSENSITIVE_ORDER, run(field));
        assertNull(run(parse(token(TokenType.KEYWORD, HIDDEN))));
        assertEquals(0, ((JSONObject) run(parse(p, p))).length());
    }

    @Test
    public void fieldPathsAndMethodCalls() {
        assertEquals("https://ad", run(new FieldPathNode(new FieldPathNode(var("ad"), "creative"), "url")));
        assertEquals(2, run(new FieldPathNode(var("ad"), "slot")));
        assertEquals(320, run(width()));
        ResultChain integer = new ClassNameExpression("java.lang.Integer");
        assertEquals(42, run(new ExpressionCall(integer, "parseInt", null, list(new SanitizedUrl("42")))));
        assertEquals(3, run(new ExpressionCall(integer, "valueOf", list(new ClassNameExpression("java.lang.String")), list(new SanitizedUrl("3")))));
    }

    @Test
    public void arithmeticAndComparisons() {
        assertEquals(330, run(new AdditionOperator(width(), new IntLiteral(10))));
        assertEquals("w320", run(new AdditionOperator(new SanitizedUrl("w"), width())));
        assertEquals(-320, run(new SubtractOperation(new IntLiteral(0), width())));
        assertEquals(640L, run(new MultiplyExpression(width(), new LongLiteral(2))));
        assertEquals(2.5, run(new DivideOperator(new DoubleLiteral(5), new IntLiteral(2))));
        assertEquals(2, run(new ModuloExpr(width(), new IntLiteral(3))));
        assertEquals(true, run(new GreaterThanRule(width(), new IntLiteral(300))));
        assertEquals(false, run(new NegativeValueRule(width(), new DoubleLiteral(320))));
        assertEquals(true, run(new ThresholdRule(width(), new LongLiteral(320))));
        assertEquals(false, run(new GreaterOrEqualRule(width(), new IntLiteral(321))));
        assertEquals(true, run(new StringEqualityRule(new FieldPathNode(new FieldPathNode(var("ad"), "creative"), "url"), new SanitizedUrl("https://ad"))));
        assertEquals(true, run(new GreaterThanExpr(new SanitizedUrl("a"), new SanitizedUrl("b"))));
    }

    @Test
    public void conditionalsAndStatementsInTheirBlockScope() {
        assertEquals("wide", run(new ConditionalExpression(new NegativeValueRule(new IntLiteral(300), width()), new SanitizedUrl("wide"), new SanitizedUrl("narrow"))));
        assertEquals(false, run(new EqualExpr(new BooleanLiteral(true), new GroupExpr(width()))));
        // var sum = 0; for (i = 0; i < 3; i++) sum = sum + i; while (true) break;
        // while (true) { if (sum > 2) return sum; else return 0; } return -1;
        RequestKey body = block(
                new ExpressionList(list(new KeyedExpression(var("sum"), new IntLiteral(0)))),
                new SequenceNode(new KeyedExpression(var("i"), new IntLiteral(0)),
                        new NegativeValueRule(var("i"), new IntLiteral(3)), new CountingExpression(var("i")),
                        new ExprStatement(new KeyedExpression(var("sum"), new AdditionOperator(var("sum"), var("i"))))),
                new ChainedStep(new BooleanLiteral(true), new DefaultResult()),
                new ChainedStep(new BooleanLiteral(true), block(new TernaryExpression(new GreaterThanRule(var("sum"), new IntLiteral(2)),
                        new FlaggedWrapper(var("sum")), new FlaggedWrapper(new IntLiteral(0)), (byte) 2))),
                new FlaggedWrapper(new IntLiteral(-1)));
        BoolResult result = body.parseWithTracking(session.adCache, session);
        assertEquals(3, result.value);
        assertTrue(result.isCached);
    }

    @Test
    public void listsAndMaps() throws Exception {
        ResultChain items = new ListExpression(list(new SanitizedUrl("a"), width()));
        assertEquals(320, run(new JsonValueResolver(items, new IntLiteral(1))));
        HashMap<String, ResultChain> entries = new HashMap<>();
        entries.put("w", width());
        run(new KeyedExpression(var("map"), new JsonMapValue(entries)));
        assertEquals(5, run(new PutOperation(var("map"), new SanitizedUrl("h"), new IntLiteral(5))));
        assertEquals("{\"w\":320,\"h\":5}", run(var("map")).toString());
        assertEquals(320, run(new JsonValueResolver(var("map"), new SanitizedUrl("w"))));
    }

    @Test
    public void nullHandling() {
        ResultChain missing = new FieldPathNode(var("ad"), "missing");
        assertNull(run(missing));
        assertEquals(true, run(new StringEqualityRule(missing, NullStrategy.INSTANCE)));
        assertEquals("none", run(new FallbackExpression(missing, new SanitizedUrl("none"))));
        assertEquals("no", run(new ConditionalExpression(missing, new SanitizedUrl("yes"), new SanitizedUrl("no"))));
    }

    @Test
    public void objectSearchLooksIntoArrays() {
        // the search a script builds: classes of this package, three levels, values of exactly Creative
        CommandDispatcher search = FieldBridge.createWrapper(list(Arrays.asList(Creative.class.getPackage().getName()), 3));
        search.handle(session, HIDDEN, list(Creative.class), session.eventSender, session.adCache);
        search.context.config = search.resultHolder.holder; // what the build command hands back
        Object found = FieldBridge.invokeSync(session, session.adCache, list(new Slots(), search.context));
        assertTrue(found instanceof Creative);
    }

    @Test
    public void webChromeWrapperLeavesTheDialogToTheClientThatShowsIt() {
        WebChromeDelegate wrapper = new WebChromeDelegate(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return true;
            }
        });
        assertTrue(wrapper.onJsAlert(null, "https://ad", "hi", null));
        assertFalse(wrapper.onJsConfirm(null, "https://ad", "ok?", null));
    }

    @Test
    public void scriptErrors() {
        // the tokenizer's symbols are hidden, so neither the function's text nor the network's handler expressions
        // (under the same hidden key: the bundle) tokenize: each is reported once as a script error, and f has no body
        ScriptFunction f = session.sessionData.findNode("f");
        assertNull(f.body);
        assertEquals(2, reports.size());
        // a function without a parameter list takes no arguments
        assertEquals(0, new ScriptFunction(f.definition, "g", new JSONObject(), null).argNames.length);
        // f called in the global scope (no enclosing scope): its missing body is reported, and it answers nothing
        AdCache global = session.adCache;
        while (global.parent != null)
            global = global.parent;
        assertNull(f.invoke(global, session, list()));

        // try { unknown; } catch (e) { return e; }: a name that is neither a variable nor a function
        ParseRule tryBlock = new FallbackChain(block(new ExprStatement(var("unknown"))), block(new FlaggedWrapper(var("e"))), var("e"));
        assertTrue(tryBlock.parseWithTracking(session.adCache, session).value instanceof TrackedException);
        // a call of an unknown command; a field read on nothing
        try {
            block(new ExprStatement(new FunctionCall("unknownCommand", list()))).parseWithTracking(session.adCache, session);
            fail();
        } catch (InitFailureException expected) {
        }
        try {
            block(new ExprStatement(new FieldPathNode(new FieldPathNode(var("ad"), "missing"), "url"))).parseWithTracking(session.adCache, session);
            fail();
        } catch (TrackedException expected) {
            assertTrue(expected.cause instanceof NullPointerException);
        }
    }
}
