// Runs a module that amyc wrote as WebAssembly text: node runner/run.js wasmout/Main.wat
// It supplies the host's imports (memory, printing, reading) and calls each exported main in order.
const fs = require('fs');

const file = process.argv[2];
const memory = new WebAssembly.Memory({ initial: 256 });
let wasm;

// Strings are null-terminated UTF-8 bytes.
function readString(address) {
  const bytes = new Uint8Array(memory.buffer);
  let end = address;
  while (bytes[end] !== 0) end++;
  return Buffer.from(bytes.subarray(address, end)).toString('utf8');
}

// Writes a string at the heap pointer and moves the pointer past it to a multiple of 4.
function writeString(text) {
  const address = wasm.memoryBoundary.value;
  const bytes = Buffer.from(text, 'utf8');
  new Uint8Array(memory.buffer).set([...bytes, 0], address);
  wasm.memoryBoundary.value = (address + bytes.length + 4) & -4;
  return address;
}

// One line of standard input, without its line end ('' at the end of the input).
function readLine() {
  const bytes = [];
  const byte = Buffer.alloc(1);
  while (fs.readSync(0, byte, 0, 1, null) === 1 && byte[0] !== 10) bytes.push(byte[0]);
  return Buffer.from(bytes).toString('utf8').replace(/\r$/, '');
}

const system = {
  mem: memory,
  printInt: (n) => { console.log(n); return 0; },
  printString: (address) => { console.log(readString(address)); return 0; },
  readString: () => writeString(readLine()),
  readInt: () => {
    const line = readLine();
    if (!/^[+-]?\d+$/.test(line) || Number(line) !== (Number(line) | 0)) {
      throw new Error(`Could not parse "${line}" to Int`);
    }
    return Number(line);
  },
};

require('wabt')().then((wabt) => {
  const binary = wabt.parseWat(file, fs.readFileSync(file, 'utf8')).toBinary({}).buffer;
  const compiled = new WebAssembly.Module(binary);
  wasm = new WebAssembly.Instance(compiled, { system }).exports;
  try {
    for (const { name, kind } of WebAssembly.Module.exports(compiled)) {
      if (kind === 'function') wasm[name]();
    }
  } catch (e) {
    // error(...) and a failed match print their message, then trap.
    console.error(e.message);
    process.exit(1);
  }
});
