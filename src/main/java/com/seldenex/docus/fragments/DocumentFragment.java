package com.seldenex.docus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import a.a.a.a.h;

import app.ui.nav.DocumentFragmentArgs;

import b.b0.a.b_2;
import b.o.d.r;
import b.o.d.y;

import com.seldenex.docus.R;

import d.a.a.a.c_2;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class DocumentFragment extends Fragment
{
	public String[] extensions = new String[]{"JPG"};
	public File[] files;
	public String folderName;

	@Override
	public void J(Bundle savedInstanceState)
	{
		super.J(savedInstanceState);
		t0(true);
		// Read the required "documentFolder" navigation argument
		Bundle arguments = this.g_2;
		HashMap<String, Object> argumentMap = new HashMap<>();
		arguments.setClassLoader(DocumentFragmentArgs.class.getClassLoader());
		// A missing key and a null value both fail fast with IllegalArgumentException.
		if (!arguments.containsKey("documentFolder"))
		{
			throw new IllegalArgumentException("Required argument \"documentFolder\" is missing and does not have an android:defaultValue");
		}
		String documentFolder = arguments.getString("documentFolder");
		if (documentFolder == null)
		{
			throw new IllegalArgumentException("Argument \"documentFolder\" is marked as non-null but was passed a null value.");
		}
		argumentMap.put("documentFolder", documentFolder);
		folderName = (String) argumentMap.get("documentFolder");
		File fileDir = g().getExternalFilesDir(null);
		// The folder name is resolved under getExternalFilesDir(null).
		File list = new File(fileDir, folderName);
		// Create filter to only allow images compatible with the app
		files = list.listFiles((dir, name) ->
		{     // Filter anything but the .jpg files
			for (String extension : extensions)
			{
				// Only the file name is upper-cased, so every entry in extensions must itself be
				// upper case to match.
				if (extension.equals(c_2.a(name).toUpperCase()))
				{
					return true;
				}
			}
			return false;
		});
		// listFiles gives null for a missing or unreadable folder; that and an empty listing both
		// go back.
		if (files == null || files.length == 0)
		{
			Toast.makeText(g().getBaseContext(), R.string.doc_empty_or_missing, Toast.LENGTH_SHORT).show();
			// Navigate back
			h.X(g(), R.id.fragment_container).f();
			// This return skips the sort and leaves files null or empty for d0.
			return;
		}
		// Orders by the number before the last dot: 2.jpg comes before 10.jpg, unlike a name sort.
		Arrays.sort(files, (lhs, rhs) ->
		{
			int left;
			int right;
			String leftName = lhs.getName();
			try
			{
				left = Integer.parseInt(leftName.substring(0, leftName.lastIndexOf('.')));
			} catch (Throwable t)
			{
				// A name with no dot or a non-numeric stem sorts as 0.
				left = 0;
			}
			String rightName = rhs.getName();
			try
			{
				right = Integer.parseInt(rightName.substring(0, rightName.lastIndexOf('.')));
			} catch (Throwable t)
			{
				right = 0;
			}
			return left - right;
		});
	}

	@Override
	public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_document, container, false);
	}

	@Override
	public void d0(View view, Bundle savedInstanceState)
	{
		b_2 viewPager = view.findViewById(R.id.page_view);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new DocumentPagerAdapter(j(), files));
		View returnButton = view.findViewById(R.id.document_go_back_button);
		returnButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				h.X(g(), R.id.fragment_container).f(); // Go back
			}
		});
	}

	public class DocumentPagerAdapter extends y
	{
		public File[] files;

		public DocumentPagerAdapter(r fm, File[] files)
		{
			super(fm);
			this.files = files;
		}
	}
}
