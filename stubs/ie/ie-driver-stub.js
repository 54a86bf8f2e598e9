#!/usr/bin/env node
/*
 * Stand-in for IE's driver server (IEDriverServer), which runs only on Windows. Named by the system
 * property webdriver.ie.driver, it is started with --port, answers the service's status checks, and
 * refuses each new session with the W3C capabilities it was sent as the error's message, so that a
 * test can read what IE's driver would get.
 */
const http = require('http');
const port = Number(process.argv.find(a => a.startsWith('--port=')).split('=')[1]);
http.createServer((req, res) => {
	let body = '';
	req.on('data', chunk => body += chunk);
	req.on('end', () => {
		const reply = (status, value, then) => {
			res.writeHead(status, { 'Content-Type': 'application/json' });
			res.end(JSON.stringify({ value }), then);
		};
		if (req.url.endsWith('/shutdown'))
			reply(200, null, () => process.exit(0));
		else if (req.method === 'POST')
			reply(500, { error: 'session not created', message: JSON.stringify(JSON.parse(body).capabilities) });
		else
			reply(200, { ready: true, message: '' });
	});
}).listen(port, '127.0.0.1');
