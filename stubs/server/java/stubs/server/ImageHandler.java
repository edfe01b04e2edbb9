package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in server for the app's image hosts: every picture address answers a PNG of one solid
 * colour, computed from the address, so that different pictures show apart.
 */
class ImageHandler implements Handler {

	private static final String[] HOSTS = {"img.cms.example", "img.groupbuy.example",
			"img.hub-service.example", "img.mall.example", "img.movie.example", "img.open.example",
			"img.search.example", "img.tongcheng.example", "img.vouchercenter.example"};
	/** Banner-shaped, as the ads are, so that an ad fills its row. */
	private static final int WIDTH = 480;
	private static final int HEIGHT = 160;

	static void registerAll(StandInServer server) {
		ImageHandler handler = new ImageHandler();
		for (String host : HOSTS) {
			server.register(host, "/*", handler);
		}
	}

	public Reply handle(Request request) {
		Reply reply = new Reply(200, "");
		reply.type = "image/png";
		int hash = (request.host + request.path).hashCode();
		// Mid-range channels keep the colours apart and never plain white or black.
		reply.bytes = png(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f));
		return reply;
	}

	static byte[] png(int red, int green, int blue) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
			for (int y = 0; y < HEIGHT; y++) {
				deflater.write(0);
				for (int x = 0; x < WIDTH; x++) {
					deflater.write(red);
					deflater.write(green);
					deflater.write(blue);
				}
			}
			deflater.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, WIDTH);
			writeInt(header, HEIGHT);
			header.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
