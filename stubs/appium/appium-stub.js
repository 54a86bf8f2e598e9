#!/usr/bin/env node
/*
 * Stand-in for an Appium server and the Android device behind it, which can't be had here.
 * AppiumServiceBuilder runs it as Appium's main script (system property or environment variable
 * APPIUM_BINARY_PATH) with --port, --address, --session-override and --log-level. It serves
 * /wd/hub: status, sessions and the Appium device commands, and keeps the device's state while it
 * runs: installed apps and their state, keys, network, keyboard, notifications, window size and a
 * logcat. A mobile Chrome session starts the chromedriver named by its chromedriverExecutable
 * capability and forwards the W3C commands to it; touch actions become pointer actions there (a
 * swipe becomes a scroll) and the BACK key the browser's back.
 */
'use strict';
const http = require('http');
const net = require('net');
const crypto = require('crypto');
const { spawn } = require('child_process');

const argv = process.argv.slice(2);
const option = (name, byDefault) => {
	const i = argv.indexOf(name);
	return i >= 0 && argv[i + 1] && !argv[i + 1].startsWith('--') ? argv[i + 1] : byDefault;
};
const quiet = option('--log-level', 'info').startsWith('error');
const log = (...text) => quiet || console.log('[appium stand-in]', ...text);

const ELEMENT = 'element-6066-11e4-a52e-4f735466cecf';
const KEY = { BACK: 4, HOME: 3 };
const device = {
	installed: new Set(['com.android.chrome']),
	running: new Map(),
	network: { airplane: false, wifi: true, data: true },
	keyboard: false,
	notifications: false,
	window: { x: 0, y: 0, width: 1080, height: 2280 },
	logcat: [],
	logRead: 0,
};
const sessions = new Map();

class Failure extends Error {
	constructor(status, error, message) {
		super(message);
		this.status = status;
		this.error = error;
	}
}

function logcat(message) {
	device.logcat.push({ timestamp: Date.now(), level: 'INFO', message });
	log(message);
}

/* The app in the foreground goes to the background (state 4 to 3). */
function leaveForeground() {
	for (const [pkg, state] of device.running) if (state === 4) device.running.set(pkg, 3);
}

function startApp(session) {
	const pkg = session.appPackage;
	if (!device.installed.has(pkg)) {
		logcat(`ActivityManager: unable to start ${pkg}/${session.appActivity}: not installed`);
		return;
	}
	leaveForeground();
	device.running.set(pkg, 4);
	logcat(`ActivityManager: Start proc ${pkg}/${session.appActivity}`);
}

function clearData(pkg) {
	if (device.installed.has(pkg)) logcat(`PackageManager: Clearing data of ${pkg}`);
}

function request(port, method, path, body) {
	return new Promise((resolve, reject) => {
		const data = body === undefined ? undefined : JSON.stringify(body);
		const req = http.request({ host: '127.0.0.1', port, method, path,
			headers: data ? { 'Content-Type': 'application/json', 'Content-Length': Buffer.byteLength(data) } : {} }, res => {
			let text = '';
			res.on('data', chunk => (text += chunk));
			res.on('end', () => resolve({ status: res.statusCode, json: text ? JSON.parse(text) : {} }));
		});
		req.on('error', reject);
		if (data) req.write(data);
		req.end();
	});
}

function freePort() {
	return new Promise(resolve => {
		const server = net.createServer().listen(0, '127.0.0.1', () => {
			const port = server.address().port;
			server.close(() => resolve(port));
		});
	});
}

async function startChrome(session, caps) {
	if (!caps.chromedriverExecutable) throw new Failure(500, 'session not created', 'chromedriverExecutable is not set');
	session.port = await freePort();
	session.driver = spawn(caps.chromedriverExecutable, [`--port=${session.port}`], { stdio: 'ignore' });
	for (let i = 0; i < 100; i++) {
		try {
			if ((await request(session.port, 'GET', '/status')).json.value.ready) break;
		} catch (e) {
			// chromedriver is not listening yet
		}
		await new Promise(resolve => setTimeout(resolve, 100));
	}
	const created = await request(session.port, 'POST', '/session',
		{ capabilities: { alwaysMatch: { browserName: 'chrome', 'goog:chromeOptions': { args: [], extensions: [] } } } });
	if (!created.json.value || !created.json.value.sessionId) {
		session.driver.kill();
		throw new Failure(500, 'session not created', JSON.stringify(created.json.value));
	}
	session.chromeSession = created.json.value.sessionId;
}

async function createSession(body) {
	const w3c = body.capabilities || {};
	const caps = Object.assign({}, body.desiredCapabilities, w3c.alwaysMatch, (w3c.firstMatch || [])[0]);
	for (const key of Object.keys(caps)) {
		if (key.startsWith('appium:')) caps[key.slice(7)] = caps[key];
	}
	const session = { id: crypto.randomUUID(), caps, appPackage: caps.appPackage, appActivity: caps.appActivity };
	if (String(caps.browserName || '').toLowerCase() === 'chrome') {
		await startChrome(session, caps);
		session.appPackage = 'com.android.chrome';
	} else if (session.appPackage) {
		if (caps.app) {
			logcat(`PackageManager: Installing ${session.appPackage} from ${caps.app}`);
			device.installed.add(session.appPackage);
		}
		if (caps.fullReset || caps.noReset === false) clearData(session.appPackage);
		startApp(session);
	}
	sessions.set(session.id, session);
	return { sessionId: session.id, capabilities: caps };
}

async function endSession(session) {
	sessions.delete(session.id);
	if (session.driver) {
		await request(session.port, 'DELETE', `/session/${session.chromeSession}`).catch(() => {});
		session.driver.kill();
	}
}

async function forward(session, method, rest, body) {
	if (!session.driver) throw new Failure(404, 'unknown command', `${method} ${rest} is not served for an app session`);
	const answer = await request(session.port, method, `/session/${session.chromeSession}${rest}`,
		method === 'POST' ? body : undefined);
	if (answer.status >= 400) throw Object.assign(new Failure(answer.status, '', ''), { answer: answer.json });
	return answer.json.value === undefined ? null : answer.json.value;
}

function pointer(actions) {
	return { type: 'pointer', id: 'finger', parameters: { pointerType: 'mouse' }, actions };
}

/* An Appium touch chain as W3C actions: a chain that moves is a swipe, which scrolls the page. */
function touchActions(chain) {
	const press = chain.find(step => step.action === 'press' || step.action === 'longPress');
	const move = chain.find(step => step.action === 'moveTo');
	if (press && move) {
		const from = press.options || {};
		const to = move.options || {};
		return [{ type: 'wheel', id: 'wheel', actions: [{ type: 'scroll', origin: 'viewport', x: 0, y: 0,
			deltaX: (from.x || 0) - (to.x || 0), deltaY: (from.y || 0) - (to.y || 0), duration: 0 }] }];
	}
	const steps = [];
	for (const { action, options = {} } of chain) {
		const origin = options.element ? { [ELEMENT]: options.element } : 'viewport';
		const at = { type: 'pointerMove', origin, x: options.x || 0, y: options.y || 0, duration: 0 };
		if (action === 'tap') {
			for (let i = 0; i < (options.count || 1); i++) steps.push(at, { type: 'pointerDown', button: 0 }, { type: 'pointerUp', button: 0 });
		} else if (action === 'press' || action === 'longPress') {
			steps.push(at, { type: 'pointerDown', button: 0 });
		} else if (action === 'wait') {
			steps.push({ type: 'pause', duration: options.ms || 0 });
		} else if (action === 'release') {
			steps.push({ type: 'pointerUp', button: 0 });
		}
	}
	return [pointer(steps)];
}

async function performTouch(session, chains) {
	if (!session.driver) return null;
	for (const chain of chains) await forward(session, 'POST', '/actions', { actions: touchActions(chain) });
	return null;
}

async function pressKey(session, code) {
	logcat(`InputDispatcher: key ${code}`);
	if (code === KEY.BACK && session.driver) return forward(session, 'POST', '/back', {});
	if (code === KEY.HOME) leaveForeground();
	return null;
}

/* Appium's id, name and class name locators as the CSS selectors that a web context takes. */
function webLocator({ using, value }) {
	const css = { id: `[id="${value}"]`, name: `[name="${value}"]`, 'class name': `.${value}` }[using];
	return css ? { using: 'css selector', value: css } : { using, value };
}

function networkMask() {
	const { airplane, wifi, data } = device.network;
	return (airplane ? 1 : 0) | (wifi ? 2 : 0) | (data ? 4 : 0);
}

function appState(pkg) {
	if (!device.installed.has(pkg)) return 0;
	return device.running.get(pkg) || 1;
}

async function sessionCommand(session, method, rest, body) {
	const command = `${method} ${rest}`;
	switch (command) {
		case 'GET ': return Object.assign({}, session.caps, session.driver ? { browserName: 'chrome' } : {});
		case 'DELETE ': return endSession(session);
		case 'POST /appium/device/app_installed': return device.installed.has(body.bundleId || body.appId);
		case 'POST /appium/device/app_state': return appState(body.bundleId || body.appId);
		case 'POST /appium/app/reset':
			if (session.driver || !session.appPackage) return null;
			device.running.delete(session.appPackage);
			clearData(session.appPackage);
			startApp(session);
			return null;
		case 'POST /appium/app/close':
			if (device.running.delete(session.appPackage)) logcat(`ActivityManager: Force stopping ${session.appPackage}`);
			return null;
		case 'POST /appium/app/launch': startApp(session); return null;
		case 'POST /appium/device/press_keycode': return pressKey(session, body.keycode);
		case 'POST /appium/device/toggle_wifi': device.network.wifi = !device.network.wifi; return null;
		case 'POST /appium/device/toggle_data': device.network.data = !device.network.data; return null;
		case 'POST /appium/device/toggle_airplane_mode': device.network.airplane = !device.network.airplane; return null;
		case 'GET /network_connection': return networkMask();
		case 'POST /appium/device/open_notifications': device.notifications = true; return null;
		case 'POST /appium/device/hide_keyboard':
			if (!device.keyboard) throw new Failure(500, 'unknown error', 'Soft keyboard not present, cannot hide keyboard');
			device.keyboard = false;
			return null;
		case 'GET /appium/device/is_keyboard_shown': return device.keyboard;
		case 'GET /context': return session.driver ? 'CHROMIUM' : 'NATIVE_APP';
		case 'GET /contexts': return session.driver ? ['NATIVE_APP', 'CHROMIUM'] : ['NATIVE_APP'];
		case 'POST /touch/perform': return performTouch(session, [body.actions]);
		case 'POST /touch/multi/perform': return performTouch(session, body.actions);
		case 'GET /log/types': case 'GET /se/log/types': return ['logcat'];
		case 'POST /log': case 'POST /se/log': return device.logcat.slice(device.logRead, (device.logRead = device.logcat.length));
	}
	if (!session.driver && (command === 'GET /window/rect' || command === 'GET /window/current/size')) return device.window;
	if (method === 'POST' && /\/elements?$/.test(rest)) body = webLocator(body);
	const value = await forward(session, method, rest, body);
	if (method === 'POST' && /^\/element\/[^/]+\/value$/.test(rest)) device.keyboard = true;
	return value;
}

async function route(method, path, body) {
	path = path.replace(/^\/wd\/hub/, '').replace(/\/$/, '');
	if (method === 'GET' && path === '/status') return { ready: true, message: 'Appium stand-in', build: { version: 'stand-in' } };
	if (method === 'GET' && path === '/sessions') return [...sessions.values()].map(s => ({ id: s.id, capabilities: s.caps }));
	if (method === 'POST' && path === '/session') return createSession(body);
	const match = /^\/session\/([^/]+)(.*)$/.exec(path);
	const session = match && sessions.get(match[1]);
	if (!session) throw new Failure(404, 'invalid session id', `No session for ${path}`);
	return sessionCommand(session, method, match[2], body);
}

const server = http.createServer((req, res) => {
	let text = '';
	req.on('data', chunk => (text += chunk));
	req.on('end', async () => {
		let status = 200;
		let answer;
		try {
			answer = { value: await route(req.method, req.url, text ? JSON.parse(text) : {}) };
			if (answer.value && answer.value.sessionId) answer.sessionId = answer.value.sessionId;
		} catch (e) {
			status = e.status || 500;
			answer = e.answer || { value: { error: e.error || 'unknown error', message: e.message, stacktrace: '' } };
		}
		log(req.method, req.url, status);
		res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
		res.end(JSON.stringify(answer));
	});
});

const stop = () => {
	for (const session of sessions.values()) if (session.driver) session.driver.kill();
	process.exit(0);
};
process.on('SIGTERM', stop);
process.on('SIGINT', stop);
server.listen(Number(option('--port', 4723)), option('--address', '0.0.0.0'), () => {
	console.log(`Appium REST http interface listener started on ${option('--address', '0.0.0.0')}:${option('--port', 4723)}`);
});
