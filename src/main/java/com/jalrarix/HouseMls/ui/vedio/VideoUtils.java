package com.jalrarix.HouseMls.ui.vedio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The house-video files: listing, naming and joining recorded segments. */
public class VideoUtils {

	/** The .mp4 files in dir as full paths, newest name (time stamp) first; empty when none. */
	public static List<String> GetVideoFileName(String dir) {
		List<String> list = new ArrayList<String>();
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && f.getName().endsWith(".mp4")) {
					list.add(f.getAbsolutePath());
				}
			}
		}
		Collections.sort(list, Collections.reverseOrder());
		return list;
	}

	/** A file base name from the current time, e.g. "20160308_143501123" (date, "_", time with ms). */
	public static String getModifyTime() {
		return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
	}

	/**
	 * Joins the mp4 segments, in order, into one mp4 at outPath: every sample of each segment is
	 * copied with its time shifted past the previous segments. Track formats and rotation come
	 * from the first segment.
	 */
	public static void appendVideo(Context context, String outPath, List<String> parts) throws IOException {
		MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		try {
			List<String> mimes = new ArrayList<String>();
			List<Integer> outTracks = new ArrayList<Integer>();
			MediaExtractor first = new MediaExtractor();
			try {
				first.setDataSource(parts.get(0));
				for (int i = 0; i < first.getTrackCount(); i++) {
					MediaFormat format = first.getTrackFormat(i);
					String mime = format.getString(MediaFormat.KEY_MIME);
					if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/")) && !mimes.contains(mime)) {
						mimes.add(mime);
						outTracks.add(muxer.addTrack(format));
						if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
							muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
						}
					}
				}
			} finally {
				first.release();
			}
			muxer.start();
			ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			long offsetUs = 0;
			for (String part : parts) {
				MediaExtractor extractor = new MediaExtractor();
				long lastUs = 0;
				try {
					extractor.setDataSource(part);
					int[] map = new int[extractor.getTrackCount()];
					Arrays.fill(map, -1);
					for (int i = 0; i < map.length; i++) {
						int k = mimes.indexOf(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME));
						if (k >= 0) {
							map[i] = outTracks.get(k);
							extractor.selectTrack(i);
						}
					}
					int size;
					while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
						long t = extractor.getSampleTime();
						info.set(0, size, offsetUs + t, (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
								? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
						muxer.writeSampleData(map[extractor.getSampleTrackIndex()], buffer, info);
						lastUs = Math.max(lastUs, t);
						extractor.advance();
					}
				} finally {
					extractor.release();
				}
				// The next segment starts one frame (at 30 fps) after this one's last sample.
				offsetUs += lastUs + 33333;
			}
			muxer.stop();
		} finally {
			muxer.release();
		}
	}
}
