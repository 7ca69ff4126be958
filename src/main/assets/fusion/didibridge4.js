// The wallet pages' bridge script, injected by DidipayChromeClient: DidipayBridge.invoke(module,
// method, args, callback) calls a native function through a prompt (answered at once), and a
// later answer of that call comes back through DidipayBridge.callback(id, values...).
(function () {
  if (window.DidipayBridge) return;
  var callbacks = {}, next = 1;
  window.DidipayBridge = {
    invoke: function (module, method, args, callback) {
      var id = '';
      if (typeof callback === 'function') { id = String(next++); callbacks[id] = callback; }
      var answer = prompt(JSON.stringify({module: module, method: method, arguments: [args || {}], callbackId: id}));
      return answer ? JSON.parse(answer) : null;
    },
    callback: function (id, values) {
      var fn = callbacks[id];
      if (fn) fn.apply(null, values);
    }
  };
})();
